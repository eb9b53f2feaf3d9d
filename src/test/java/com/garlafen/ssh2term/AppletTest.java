/*
 * Runs the applet end to end against an in-process TestServer. The test itself is the applet's
 * stub, so getParameter answers from params, which is filled before init. After init and start,
 * the test waits for the connected status and a size label built from the terminal's own columns
 * and rows, then checks that host output reaches the screen.
 */
package com.garlafen.ssh2term;

import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;

import javax.swing.JFrame;

import org.junit.Test;

// The test is the applet's host: its parameters come from here
public class AppletTest implements AppletStub {
	private final Properties params = new Properties();

	@Test
	public void appletConnectsAndDrawsTheHostOutput() throws Exception {
		TestServer server = new TestServer();
		try {
			params.put("Socket.host", "127.0.0.1");
			params.put("Socket.port", String.valueOf(server.getPort()));
			params.put("SSH.user", "tester");
			params.put("SSH.password", "secret");
			// With true, the end of the session opens a Security Warning dialog, as SessionTest
			// shows; false keeps stop from leaving one on screen.
			params.put("SSH.securityWarning", "false");
			SSH2TermApplet applet = new SSH2TermApplet();
			applet.setStub(this);
			JFrame frame = new JFrame("applet");
			frame.getContentPane().add(applet);
			// The frame is sized and laid out before init, because init reads the applet's width
			// and height.
			frame.setSize(800, 600);
			frame.setVisible(true);
			frame.validate();
			applet.init();
			applet.start();

			SSH2Term term = SSH2TermApplet.getTerm(applet);
			// labels() ends each label text with |, so a leading | and trailing | match the whole
			// label: at 80 x 24 this is "| 80 x 24 |", a label whose text is " 80 x 24 ".
			String size = "| " + SSH2Term.columnsOf(term) + " x " + SSH2Term.rowsOf(term) + " |";
			TestServer.waitForLabel(term, "Connected to 127.0.0.1");
			String labels = TestServer.waitForLabel(term, size);
			assertTrue(labels, labels.indexOf(size) >= 0);
			server.send("applet$ ");
			assertTrue(TestServer.waitForScreen(term, "applet$").startsWith("applet$"));
			applet.stop();
		} finally {
			TestServer.closeWindows();
			server.stop();
		}
	}

	public boolean isActive() {
		return true;
	}

	public URL getDocumentBase() {
		return null;
	}

	public URL getCodeBase() {
		return null;
	}

	public String getParameter(String name) {
		return params.getProperty(name);
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
	}
}
