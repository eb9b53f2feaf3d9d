/*
 * Logs in to TestServer through SSH2Term.main and checks the session's visible results: status
 * labels, the screen, what the keyboard sends, and the user, command and pty environment the
 * server recorded. TestServer's constructor writes a known_hosts entry for its key, so only the
 * test that deletes that file sees the host key question.
 */
package com.garlafen.ssh2term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SessionTest {
	private TestServer server;

	@Before
	public void startServer() throws Exception {
		server = new TestServer();
	}

	@After
	public void stopServer() throws Exception {
		TestServer.closeWindows();
		server.stop();
	}

	private static void press(SSH2Term term, int key, char c) {
		// Both the key code and the typed char are given, as a real key press carries both.
		term.dispatchEvent(new KeyEvent(term, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, c));
	}

	@Test
	public void passwordLoginShowsHostOutputAndSendsKeys() throws Exception {
		SSH2Term term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret" });
		String labels = TestServer.waitForLabel(term, "Connected to 127.0.0.1 port ");
		assertTrue(labels, labels.indexOf("Connected to 127.0.0.1 port ") >= 0);
		server.send("tester@host:~$ ");
		assertTrue(TestServer.waitForScreen(term, "tester@host:~$").startsWith("tester@host:~$"));

		press(term, KeyEvent.VK_L, 'l');
		press(term, KeyEvent.VK_S, 's');
		press(term, KeyEvent.VK_BACK_SPACE, '\b');
		press(term, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
		press(term, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED);
		press(term, KeyEvent.VK_ENTER, '\n');
		// l and s go out as typed, Backspace as DEL, Up as ESC[A, F1 as ESC O P, and Enter as a
		// lone carriage return.
		assertEquals("ls\u007f\u001b[A\u001bOP\r", server.waitForReceived("\r"));
	}

	@Test
	public void unknownHostKeyIsAskedAndNoDoesNotLogIn() throws Exception {
		// Without known_hosts the host key is unknown, so JSch asks through promptYesNo, and
		// answering No ends the login.
		new File(System.getProperty("user.home"), ".ssh/known_hosts").delete();
		SSH2Term term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret" });
		JDialog question = TestServer.waitForDialog(JDialog.class);
		assertTrue(TestServer.labels(question), TestServer.labels(question).indexOf("can't be established") >= 0);
		((JButton) TestServer.find(question, JButton.class, "No")).doClick();
		String labels = TestServer.waitForLabel(term, "Not connected");
		assertTrue(labels, labels.indexOf("Not connected|") >= 0);
		// authenticate is never reached once the key is refused, so no user is recorded.
		assertNull(server.user);
	}

	@Test
	public void wrongPasswordDoesNotConnect() throws Exception {
		SSH2Term term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "wrong" });
		String labels = TestServer.waitForLabel(term, "Not connected");
		assertTrue(labels, labels.indexOf("Not connected|") >= 0);
		// A rejected password starts no channel, so the server has no environment and env returns
		// null.
		assertNull(server.env("TERM"));
	}

	@Test
	public void ticketLoginRunsItsCommandOnAnExecChannelWithAPty() throws Exception {
		SSH2Term term = server.startTerm(new String[] { "-SSH.ticket", "echo ticket-ok" });
		TestServer.waitForLabel(term, "Connected to");
		server.send("ticket-ok\r\n");
		TestServer.waitForScreen(term, "ticket-ok");
		// Ticket login uses the fixed user ticket_login and sends the ticket's text as an exec
		// command, not a shell, with a pty whose TERM is vt100.
		assertEquals("ticket_login", server.user);
		assertEquals("echo ticket-ok", server.command);
		assertEquals("vt100", server.env("TERM"));
	}

	@Test
	public void endOfSessionShowsNotConnectedAndTheSecurityWarning() throws Exception {
		SSH2Term term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret",
				"-SSH.securityWarning", "true" });
		TestServer.waitForLabel(term, "Connected to");
		// exit ends the command with status 0, closing the channel from the host's side; with
		// securityWarning true, that close opens the warning dialog.
		server.exit();
		String labels = TestServer.waitForLabel(term, "Not connected");
		assertTrue(labels, labels.indexOf("Not connected|") >= 0);
		JDialog warning = TestServer.waitForDialog(SecurityWarningDialog.class);
		assertEquals("Security Warning", warning.getTitle());
		warning.dispose();
	}
}
