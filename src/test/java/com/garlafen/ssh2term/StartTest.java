/*
 * Checks start-up: parseArgs's message for a switch without a value, the clamping of size, buffer
 * and timeout, JschLogger's level filter, and a started window's title and size labels.
 */
package com.garlafen.ssh2term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;


import org.junit.Test;

public class StartTest {
	@Test
	public void switchesWithoutValuesAreReported() {
		// Socket.host is required, so its absence is reported even when every given switch has a
		// value.
		assertEquals("Missing parameter for -Socket.host", SSH2Term.parseArgs(new Properties(), new String[] { "-SSH.user", "u" }));
		// A switch followed directly by another switch counts as having no value.
		assertEquals("Missing parameter for -SSH.user",
				SSH2Term.parseArgs(new Properties(), new String[] { "-Socket.host", "h", "-SSH.user", "-SSH.password", "p" }));
		assertEquals("Missing parameter for -Socket.host", SSH2Term.parseArgs(new Properties(), new String[] { "-Socket.host" }));
	}

	@Test
	public void sizesOutOfRangeAreClamped() {
		Properties props = new Properties();
		// Columns are clamped to 20 to 200, rows to 5 to 50, and the timeout to 0 to 360 seconds.
		// So 300 becomes 200, 2 becomes 5, 999 becomes 360, and a buffer of 5 is raised to 24.
		assertNull(SSH2Term.parseArgs(props, new String[] { "-Socket.host", "h", "-Terminal.size", "[300,2]",
				"-Terminal.buffer", "5", "-Timeout.seconds", "999" }));
		assertEquals(200, SSH2Term.parseColumns(props));
		assertEquals(5, SSH2Term.parseRows(props));
		assertEquals(24, SSH2Term.parseBufferSize(props));
		assertEquals(360, SSH2Term.parseTimeout(props));
		props.put("Terminal.size", "[10,99]");
		props.put("Terminal.buffer", "9999");
		props.put("Timeout.seconds", "-1");
		assertEquals(20, SSH2Term.parseColumns(props));
		assertEquals(50, SSH2Term.parseRows(props));
		assertEquals(2000, SSH2Term.parseBufferSize(props));
		assertEquals(0, SSH2Term.parseTimeout(props));
		// The size may also be written as 80x24, and with no size given the rows default to 24.
		props.put("Terminal.size", "80x24");
		assertEquals(80, SSH2Term.parseColumns(props));
		assertEquals(24, SSH2Term.parseRows(new Properties()));
	}

	@Test
	public void loggerShowsDebugLinesOnlyWhenVerbose() {
		PrintStream err = System.err;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// System.err is swapped for a buffer and restored in finally, so later tests write to the
		// real stream.
		System.setErr(new PrintStream(buf, true));
		try {
			JschLogger logger = new JschLogger();
			logger.log(0, "hidden");
			logger.log(2, "shown");
			logger.setVerbose(true);
			// Level 0 is shown only once verbose is set, with a DEBUG prefix; level 2 is shown
			// either way, with WARN.
			logger.log(0, "now shown");
		} finally {
			System.setErr(err);
		}
		String sep = System.lineSeparator();
		assertEquals("WARN: shown" + sep + "DEBUG: now shown" + sep, buf.toString());
	}

	@Test
	public void windowHasItsTitleAndSize() throws Exception {
		TestServer server = new TestServer();
		try {
			SSH2Term term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret",
					"-Terminal.title", "Test Terminal", "-Terminal.size", "[100,30]" });
			assertEquals("Test Terminal", SSH2Term.findFrameOf(term).getTitle());
			TestServer.waitForLabel(term, "Connected to 127.0.0.1");
			// The current size comes before the parentheses and the started size inside them;
			// WindowTest's resize changes only the first.
			String labels = TestServer.waitForLabel(term, " 100 x 30  (100 x 30) ");
			assertTrue(labels, labels.indexOf(" 100 x 30  (100 x 30) ") >= 0);
		} finally {
			TestServer.closeWindows();
			server.stop();
		}
	}
}
