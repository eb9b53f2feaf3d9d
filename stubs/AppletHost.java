/*
 * Stand-in for a web browser's Java plug-in, the host of SSH2TermApplet: it does the host's part and no more.
 * Parameters come from the arguments as name=value (width and height set the applet's size, 800 x 600 unless
 * given); it shows the applet in a frame, calls init() and start(), and on closing the frame stop() and destroy().
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

import com.garlafen.ssh2term.SSH2TermApplet;

public final class AppletHost extends WindowAdapter implements AppletStub {
	private final Properties params = new Properties();
	private final SSH2TermApplet applet = new SSH2TermApplet();
	private final JFrame frame = new JFrame("SSH2 Terminal applet");

	public static void main(String[] args) {
		new AppletHost(args).start();
	}

	AppletHost(String[] args) {
		for (int i = 0; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			if (eq > 0)
				params.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
	}

	final void start() {
		applet.setStub(this);
		frame.getContentPane().add(applet);
		frame.addWindowListener(this);
		frame.setVisible(true);
		Insets insets = frame.getInsets();
		frame.setSize(Integer.parseInt(params.getProperty("width", "800")) + insets.left + insets.right,
				Integer.parseInt(params.getProperty("height", "600")) + insets.top + insets.bottom);
		frame.validate();
		applet.init();
		applet.start();
	}

	public final void windowClosing(WindowEvent e) {
		applet.stop();
		applet.destroy();
		frame.dispose();
		System.exit(0);
	}

	public final boolean isActive() {
		return true;
	}

	public final URL getDocumentBase() {
		return getCodeBase();
	}

	public final URL getCodeBase() {
		return AppletHost.class.getProtectionDomain().getCodeSource().getLocation();
	}

	public final String getParameter(String name) {
		return params.getProperty(name);
	}

	public final AppletContext getAppletContext() {
		return null;
	}

	public final void appletResize(int width, int height) {
		applet.setSize(width, height);
	}
}
