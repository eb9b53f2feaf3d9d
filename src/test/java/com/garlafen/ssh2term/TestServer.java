package com.garlafen.ssh2term;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.sshd.common.config.keys.PublicKeyEntry;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.auth.password.PasswordAuthenticator;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.command.CommandFactory;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.server.shell.ShellFactory;

// An in-process SSH server on 127.0.0.1 for the tests: password login, and one shell or exec command
// that sends the test's host output and keeps what the terminal sends
final class TestServer implements PasswordAuthenticator, ShellFactory, CommandFactory, Command, Runnable {
	private final SshServer sshd = SshServer.setUpDefaultServer();
	private final SimpleGeneratorHostKeyProvider hostKey = new SimpleGeneratorHostKeyProvider();
	/**
	 * StringBuffer, because run appends on its own thread while the test thread reads.
	 */
	private final StringBuffer received = new StringBuffer();
	private InputStream in;
	/**
	 * Volatile, because an sshd thread sets it and the test thread writes to it.
	 */
	private volatile OutputStream out;
	private ExitCallback exit;
	private Environment env;
	String user;
	String command;

	// The terminal knows its host key (user.home is the build's folder), as after the user said yes once
	TestServer() throws Exception {
		sshd.setHost("127.0.0.1");
		// Port 0 takes a free port; getPort gives the real one only after start.
		sshd.setPort(0);
		sshd.setKeyPairProvider(hostKey);
		sshd.setPasswordAuthenticator(this);
		sshd.setShellFactory(this);
		sshd.setCommandFactory(this);
		sshd.start();
		new File(System.getProperty("user.home"), ".ssh").mkdirs();
		FileWriter knownHosts = new FileWriter(new File(System.getProperty("user.home"), ".ssh/known_hosts"));
		// The bracketed host:port form is how known_hosts names a host on a port other than 22.
		// The file is overwritten for each server.
		knownHosts.write("[127.0.0.1]:" + getPort() + " "
				+ PublicKeyEntry.toString(hostKey.loadKeys(null).iterator().next().getPublic()) + "\n");
		knownHosts.close();
	}

	public boolean authenticate(String user, String password, ServerSession session) {
		// The user is recorded before the check, so it is set after any attempt, right or wrong;
		// it stays null only when none was made.
		this.user = user;
		return "tester".equals(user) && "secret".equals(password)
				|| "ticket_login".equals(user) && "CHANGE_ME".equals(password);
	}

	/**
	 * Shell and exec both get this one object, so each server serves one channel.
	 */
	public Command createShell(ChannelSession channel) {
		return this;
	}

	public Command createCommand(ChannelSession channel, String command) {
		this.command = command;
		return this;
	}

	public void setInputStream(InputStream in) {
		this.in = in;
	}

	public void setOutputStream(OutputStream out) {
		this.out = out;
	}

	public void setErrorStream(OutputStream err) {
	}

	public void setExitCallback(ExitCallback exit) {
		this.exit = exit;
	}

	public void start(ChannelSession channel, Environment env) {
		// env is set before the reader starts; send and env() treat a non-null env as a started
		// channel.
		this.env = env;
		new Thread(this).start();
	}

	public void destroy(ChannelSession channel) {
	}

	// Keeps what the terminal sends
	public void run() {
		try {
			int c;
			// Each byte becomes one char, matching the ISO-8859-1 bytes that send writes.
			while ((c = in.read()) >= 0)
				received.append((char) c);
		} catch (IOException e) {
		}
	}

	void send(String hostOutput) throws Exception {
		// Waits up to 200 times 50 ms, that is 10 s, for the channel to start.
		for (int i = 0; i < 200 && env == null; i++)
			Thread.sleep(50);
		out.write(hostOutput.getBytes("ISO-8859-1"));
		out.flush();
	}

	void exit() {
		exit.onExit(0);
	}

	// The pty's settings: TERM, COLUMNS, LINES
	String env(String name) {
		return env == null ? null : (String) env.getEnv().get(name);
	}

	String waitForReceived(String text) throws Exception {
		// After up to 10 s, everything received so far is returned, found or not; the caller
		// asserts.
		for (int i = 0; i < 200 && received.indexOf(text) < 0; i++)
			Thread.sleep(50);
		return received.toString();
	}

	int getPort() {
		return sshd.getPort();
	}

	void stop() throws IOException {
		sshd.stop(true);
	}

	// SSH2Term started as a user starts it, with this server's address and the test's switches
	SSH2Term startTerm(String[] switches) throws Exception {
		String[] args = new String[switches.length + 6];
		args[0] = "-Socket.host";
		args[1] = "127.0.0.1";
		args[2] = "-Socket.port";
		args[3] = String.valueOf(getPort());
		args[4] = "-SSH.securityWarning";
		args[5] = "false";
		System.arraycopy(switches, 0, args, 6, switches.length);
		// main returns once the window exists; the frame is the latest displayable JFrame with an
		// SSH2Term in its center.
		SSH2Term.main(args);
		Frame[] frames = Frame.getFrames();
		for (int i = frames.length - 1; i >= 0; i--) {
			if (frames[i].isDisplayable() && frames[i] instanceof JFrame) {
				// A JFrame's content pane uses BorderLayout unless it is replaced.
				Component c = ((BorderLayout) ((JFrame) frames[i]).getContentPane().getLayout())
						.getLayoutComponent(BorderLayout.CENTER);
				if (c instanceof SSH2Term)
					return (SSH2Term) c;
			}
		}
		return null;
	}

	static JDialog waitForDialog(Class type) throws Exception {
		// Up to 100 times 50 ms, that is 5 s; only windows that are showing count.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			Window[] windows = Window.getWindows();
			for (int w = 0; w < windows.length; w++)
				if (windows[w].isShowing() && type.isInstance(windows[w]))
					return (JDialog) windows[w];
		}
		return null;
	}

	static void closeWindows() {
		// Disposes every frame, including frames left open by earlier tests.
		Frame[] frames = Frame.getFrames();
		for (int i = 0; i < frames.length; i++)
			frames[i].dispose();
	}

	// The screen and its scrollback, as Copy All to Clipboard gives them
	static String screen(SSH2Term term) throws Exception {
		SSH2Term.copyAllToClipboard(term);
		// The system clipboard is shared, so reading the screen overwrites whatever a test put
		// there.
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	// Once the text is there, the screen is read again: a read while the host's output is drawn may be torn
	static String waitForScreen(SSH2Term term, String text) throws Exception {
		for (int i = 0; i < 200 && screen(term).indexOf(text) < 0; i++)
			Thread.sleep(50);
		return screen(term);
	}

	// The texts of the labels in a window: status, footer, terminal type, debug flag, size
	static String labels(Container c) {
		String texts = "";
		for (int i = 0; i < c.getComponentCount(); i++) {
			if (c.getComponent(i) instanceof JLabel)
				texts += ((JLabel) c.getComponent(i)).getText() + "|";
			else if (c.getComponent(i) instanceof Container)
				texts += labels((Container) c.getComponent(i));
		}
		return texts;
	}

	// The first component of that class below c whose tool tip, label or button text is the given one
	static Component find(Container c, Class type, String text) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			// A null text matches the first component of that type.
			if (type.isInstance(child) && (text == null || text.equals(((JComponent) child).getToolTipText())
					|| child instanceof JLabel && text.equals(((JLabel) child).getText())
					|| child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())))
				return child;
			if (child instanceof Container && find((Container) child, type, text) != null)
				return find((Container) child, type, text);
		}
		return null;
	}

	static Component find(SSH2Term term, Class type, String text) {
		return find((Container) SwingUtilities.getRoot(term), type, text);
	}

	static String waitForLabel(SSH2Term term, String text) throws Exception {
		Container window = (Container) SwingUtilities.getRoot(term);
		// Polls for up to 10 s, then returns the labels, found or not.
		for (int i = 0; i < 200 && labels(window).indexOf(text) < 0; i++)
			Thread.sleep(50);
		return labels(window);
	}
}
