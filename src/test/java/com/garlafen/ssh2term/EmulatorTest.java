/*
 * Checks the VT100 emulation by sending escape sequences from TestServer and reading the screen
 * back as text through the clipboard, along with the replies and key codes the server receives.
 * Each test connects with a 30-line buffer; only autoWrap differs between tests. show puts a fresh
 * marker on the bottom row, so the rows are read only once all earlier output is drawn.
 */
package com.garlafen.ssh2term;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EmulatorTest {
	private TestServer server;
	private SSH2Term term;
	private int shown;

	@Before
	public void startServer() throws Exception {
		server = new TestServer();
	}

	@After
	public void stopServer() throws Exception {
		TestServer.closeWindows();
		server.stop();
	}

	private void connect(String autoWrap) throws Exception {
		term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret", "-Terminal.buffer", "30",
				"-Terminal.autoWrap", autoWrap });
	}

	// The screen's rows once the host's output up to the marker is drawn, without the scrollback
	private String[] show(String hostOutput) throws Exception {
		// Each call gets a new marker, so a marker left by an earlier call can't end the wait. It
		// is written on row 24 after that row is cleared, so rows 1 to 23 hold only the test's
		// output.
		String marker = "<shown " + ++shown + ">";
		server.send(hostOutput + "\033[24;1H\033[2K" + marker);
		// The -1 limit keeps trailing empty strings, so blank rows at the end still count.
		String[] lines = TestServer.waitForScreen(term, marker).split("\n", -1);
		String[] rows = new String[24];
		// The last 24 lines are the screen, and any lines before them are the scrollback; 24 is
		// the default row count.
		System.arraycopy(lines, lines.length - 24, rows, 0, 24);
		return rows;
	}

	@Test
	public void hostOutputIsDrawn() throws Exception {
		connect("true");
		// Bold on and off leave plain text. ESC(0 selects line drawing, where l, q and k draw a
		// corner, a line and a corner. ESC(A is the UK set, where # is a pound sign, and ESC(B
		// returns to ASCII. xy is placed at row 3, column 5, and a green-background G at row 4,
		// column 1.
		String[] rows = show("plain \033[1mbold\033[0m\r\n\033(0lqk\033(B \033(A#\033(B#\033[3;5Hxy\033[4;1H\033[42mG\033[0m");
		assertEquals("plain bold", rows[0]);
		assertEquals("\u250c\u2500\u2510 \u00a3#", rows[1]);
		assertEquals("    xy", rows[2]);

		BufferedImage image = new BufferedImage(term.getWidth(), term.getHeight(), BufferedImage.TYPE_INT_RGB);
		term.paint(image.getGraphics());
		// The sampled pixel lies just inside the top-left of row 4's first cell, where the G's
		// green background shows rather than its ink.
		int lineHeight = term.getFontMetrics(SSH2Term.getFont(term)).getHeight();
		Color background = new Color(image.getRGB(SSH2Term.marginsOf(term).left, SSH2Term.marginsOf(term).top + 3 * lineHeight + 1));
		assertEquals(new Color(0, 163, 0), background);
	}

	@Test
	public void linesWrapAndScrollIntoTheScrollback() throws Exception {
		connect("true");
		String lines = "";
		for (int i = 1; i <= 30; i++)
			lines += i + "\r\n";
		String[] rows = show("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwX\r\n" + lines);
		assertEquals("8", rows[0]);
		assertEquals("30", rows[22]);
		assertEquals("2\n3\n4\n5\n6\n7\n8\n", TestServer.screen(term).substring(0, 14));

		// the scroll region's bottom scrolls the region alone
		rows = show("\033[H\033[2Jtop\033[2;4r\033[2;1HA\r\nB\r\nC\r\nD\r\nE\033[r");
		// With the region set to rows 2 to 4, A, B and C fill it. D and E each scroll only the
		// region, dropping A and then B, while top on row 1 stays put; ESC[r resets the region.
		assertEquals("top,C,D,E,", rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3] + "," + rows[4]);
	}

	@Test
	public void withoutAutoWrapTheLastColumnIsOverwritten() throws Exception {
		connect("false");
		// Without wrap, X and Y both land in column 80, so Y replaces X, and next starts the
		// following row.
		String[] rows = show("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwXY\r\nnext");
		assertEquals("wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwY", rows[0]);
		assertEquals("next", rows[1]);
	}

	@Test
	public void eraseInLineAndDisplay() throws Exception {
		connect("true");
		// EL 1 clears row 1 from its start through the cursor at column 3, EL 0 clears row 2 from
		// column 3 to the end, and EL 2 clears all of row 3.
		String[] rows = show("abcdef\r\nghijkl\r\nmnopqr\r\nstuvwx\033[1;3H\033[1K\033[2;3H\033[K\033[3;3H\033[2K");
		assertEquals("   def", rows[0]);
		assertEquals("gh", rows[1]);
		assertEquals("", rows[2]);
		assertEquals("stuvwx", rows[3]);

		// ED 0 at row 2 clears from the cursor down, leaving row 1; ED 1 then clears from the top
		// through the cursor.
		rows = show("\033[2;1H\033[J");
		assertEquals("   def", rows[0]);
		assertEquals("", rows[3]);
		rows = show("\033[2;1H\033[1J");
		assertEquals("", rows[0]);
	}

	@Test
	public void linesAndCharactersAreInsertedAndDeleted() throws Exception {
		connect("true");
		// IL at row 2 opens a blank row, pushing 2, 3 and 4 down. DL 2 removes the blank row and
		// 2. DCH 2 at column 2 removes b and c. RI on the top row scrolls the screen down one row.
		String[] rows = show("1\r\n2\r\n3\r\n4\033[2;1H\033[L");
		assertEquals("1,,2,3,4", rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3] + "," + rows[4]);
		rows = show("\033[2;1H\033[2M");
		assertEquals("1,3,4,", rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3]);
		rows = show("\033[1;1Habcdef\033[1;2H\033[2P");
		assertEquals("adef", rows[0]);
		rows = show("\033[1;1H\033M");
		assertEquals(",adef,3", rows[0] + "," + rows[1] + "," + rows[2]);
		// a whole scroll region inserted at its top is blank
		rows = show("\033[H\033[2J1\r\n2\r\n3\033[1;3r\033[1;1H\033[9L\033[r");
		// The count of 9 exceeds the region's 3 rows, yet only rows 1 to 3 end up blank.
		assertEquals(",,,", rows[0] + "," + rows[1] + "," + rows[2] + "," + rows[3]);
	}

	@Test
	public void queriesAreAnswered() throws Exception {
		connect("true");
		show("\033[3;7H\033[6n\033[c\033[5n");
		// With the cursor at row 3, column 7, the position report is ESC[3;7R, device attributes
		// ESC[?1;2c and status ESC[0n, sent in the order asked.
		assertEquals("\033[3;7R\033[?1;2c\033[0n", server.waitForReceived("0n"));
	}

	@Test
	public void columnModeSwitchesTo132AndBack() throws Exception {
		connect("true");
		// ?3h switches to 132 columns and clears the screen, so text is gone and wide lands on row
		// 1; ?3l returns to 80 columns.
		String[] rows = show("text\033[?3hwide");
		assertEquals(132, SSH2Term.columnsOf(term));
		assertEquals("wide", rows[0]);
		show("\033[?3l");
		assertEquals(80, SSH2Term.columnsOf(term));
	}

	private static void press(SSH2Term term, int key) {
		// CHAR_UNDEFINED leaves only the key code to decide what is sent.
		term.dispatchEvent(new KeyEvent(term, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED));
	}

	@Test
	public void cursorKeysFollowTheCursorKeyMode() throws Exception {
		connect("true");
		show("\033[?1h");
		press(term, KeyEvent.VK_UP);
		press(term, KeyEvent.VK_DOWN);
		press(term, KeyEvent.VK_RIGHT);
		press(term, KeyEvent.VK_LEFT);
		show("\033[?1l");
		press(term, KeyEvent.VK_UP);
		press(term, KeyEvent.VK_LEFT);
		press(term, KeyEvent.VK_F4);
		press(term, KeyEvent.VK_F5);
		press(term, KeyEvent.VK_F12);
		// In application cursor mode (?1h) the arrows send ESC O plus a letter, and in normal mode
		// ESC [ plus a letter. F4 sends ESC O S, while F5 and F12 send ESC[15~ and ESC[24~.
		assertEquals("\033OA\033OB\033OC\033OD\033[A\033[D\033OS\033[15~\033[24~", server.waitForReceived("[24~"));
	}
}
