/*
 * Runs the terminal as an applet. init collects the host's parameters into Properties and builds
 * the terminal in the content pane. start starts the session only if the login dialog succeeds,
 * and stop disconnects. The term field is set in init and read by start, stop and the static
 * getTerm, so init must run first.
 */
package com.garlafen.ssh2term;

import java.util.Properties;

import javax.swing.JApplet;

// The terminal embedded in a web page: the settings are the applet's parameters, named as SSH2Term's switches
public final class SSH2TermApplet extends JApplet {
	private static final String[] PARAMETERS = { "Terminal.buffer", "Terminal.footer", "Terminal.autoWrap",
			"Socket.host", "Socket.port", "Timeout.seconds", "SSH.user", "SSH.password", "SSH.ticket", "SSH.debug",
			"SSH.securityWarning" };

	private SSH2Term term;

	static SSH2Term getTerm(SSH2TermApplet applet) {
		return applet.term;
	}

	public final void init() {
		Properties params = new Properties();
		for (int i = 0; i < PARAMETERS.length; i++) {
			// Only parameters the host actually supplies are put, since a Properties value can't
			// be null.
			if (getParameter(PARAMETERS[i]) != null)
				params.put(PARAMETERS[i], getParameter(PARAMETERS[i]));
		}
		// The terminal takes its size from the applet's current width and height, so the host must
		// size the applet before init.
		term = SSH2Term.createIn(getContentPane(), getWidth(), getHeight(), new TerminalFont().getFont(), params, true);
		addComponentListener(new AppletResizeListener(this));
		validate();
		term.resetScreen();
	}

	public final void start() {
		if (SSH2Term.askLogin(term, SSH2Term.findFrameOf(term)))
			term.start();
	}

	public final void stop() {
		term.disconnect();
	}
}
