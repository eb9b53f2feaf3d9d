/*
 * Drives the terminal window as a user would: mouse drags over the text, tool bar buttons found by
 * tool tip, the font controls, a window resize, the scroll bar under the mouse wheel, and the
 * debug label. Each test starts a fresh server and terminal with a 50-line buffer and waits for
 * hello world, so row 0 begins with it.
 */
package com.garlafen.ssh2term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class WindowTest {
	private final Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
	private TestServer server;
	private SSH2Term term;

	@Before
	public void connect() throws Exception {
		server = new TestServer();
		term = server.startTerm(new String[] { "-SSH.user", "tester", "-SSH.password", "secret", "-Terminal.buffer", "50" });
		server.send("hello world\r\n");
		TestServer.waitForScreen(term, "hello world");
	}

	@After
	public void close() throws Exception {
		TestServer.closeWindows();
		server.stop();
	}

	/**
	 * The first JButton in the terminal's window whose tool tip or text matches is clicked.
	 */
	private void click(String toolTip) {
		((JButton) TestServer.find(term, JButton.class, toolTip)).doClick();
	}

	/**
	 * A cell becomes a pixel just inside it: the margin plus the column times the width of @ plus
	 * 1, and the margin plus the row times the line height plus 2, so the point never falls on a
	 * cell edge.
	 */
	private void mouse(int id, int column, int row) {
		int x = SSH2Term.marginsOf(term).left + column * term.getFontMetrics(SSH2Term.getFont(term)).charWidth('@') + 1;
		int y = SSH2Term.marginsOf(term).top + row * term.getFontMetrics(SSH2Term.getFont(term)).getHeight() + 2;
		term.dispatchEvent(new MouseEvent(term, id, System.currentTimeMillis(), 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void dragCopiesAndTheToolBarCopiesAndPastes() throws Exception {
		// Pressing at column 0 and releasing at column 5 selects hello, columns 0 to 4, so the
		// release column is left out.
		mouse(MouseEvent.MOUSE_PRESSED, 0, 0);
		mouse(MouseEvent.MOUSE_DRAGGED, 3, 0);
		mouse(MouseEvent.MOUSE_RELEASED, 5, 0);
		assertEquals("hello", clipboard.getData(DataFlavor.stringFlavor));

		// The clipboard is overwritten first, so hello appearing again shows that Copy copied the
		// selection; Paste then sends it to the host.
		clipboard.setContents(new StringSelection("other"), null);
		click("Copy");
		assertEquals("hello", clipboard.getData(DataFlavor.stringFlavor));
		click("Paste");
		assertEquals("hello", server.waitForReceived("hello"));

		click("Copy All to Clipboard");
		// The copy starts with hello world, followed by the empty row the cursor moved to.
		assertTrue(((String) clipboard.getData(DataFlavor.stringFlavor)).startsWith("hello world\n\n"));
	}

	@Test
	public void fontsChangeAndTheWindowKeepsItsColumnsAndRows() throws Exception {
		Frame frame = SSH2Term.findFrameOf(term);
		int width = frame.getWidth();
		click("Increase Font");
		// The frame grows later than the click, so the test polls for a new width and then waits
		// another half second before checking.
		for (int i = 0; i < 100 && frame.getWidth() == width; i++)
			Thread.sleep(50);
		Thread.sleep(500);
		assertEquals(13, SSH2Term.getFont(term).getSize());
		assertTrue(frame.getWidth() > width);
		// The font grows to 13 while the window keeps 80 columns and 24 rows.
		assertEquals(80, SSH2Term.columnsOf(term));
		assertEquals(24, SSH2Term.rowsOf(term));

		// The click is queued on the event thread, leaving this thread free to poll for the dialog
		// and work it.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				click("Font...");
			}
		});
		JDialog dialog = TestServer.waitForDialog(JDialog.class);
		// The dialog's first combo box is the size list, which opens at the current size of 13.
		JComboBox sizes = (JComboBox) TestServer.find(dialog, JComboBox.class, null);
		assertEquals(new Integer(13), sizes.getSelectedItem());
		sizes.setSelectedItem(new Integer(9));
		((JButton) TestServer.find(dialog, JButton.class, "OK")).doClick();
		for (int i = 0; i < 100 && SSH2Term.getFont(term).getSize() != 9; i++)
			Thread.sleep(50);
		assertEquals(9, SSH2Term.getFont(term).getSize());

		// Going from 9, Decrease Font gives 8, where the decrease button is disabled and the
		// increase button stays enabled.
		click("Decrease Font");
		assertEquals(8, SSH2Term.getFont(term).getSize());
		assertFalse(SSH2Term.getDecreaseFontButton(term).isEnabled());
		assertTrue(SSH2Term.getIncreaseFontButton(term).isEnabled());
	}

	@Test
	public void resizingTheWindowTellsTheHost() throws Exception {
		assertEquals("80", server.env("COLUMNS"));
		Frame frame = SSH2Term.findFrameOf(term);
		// Growing the frame by 70 by 85 pixels yields 90 columns and 29 rows, which is 7 pixels
		// per column and 17 per row for this font.
		frame.setSize(frame.getWidth() + 70, frame.getHeight() + 85);
		String labels = TestServer.waitForLabel(term, "(80 x 24)");
		// The new pty size reaches the server after the label changes, so the test polls until
		// COLUMNS is no longer 80.
		for (int i = 0; i < 100 && "80".equals(server.env("COLUMNS")); i++)
			Thread.sleep(50);
		labels = TestServer.labels(frame);
		assertTrue(labels, labels.indexOf(" " + server.env("COLUMNS") + " x " + server.env("LINES") + "  (80 x 24) ") >= 0);
		assertEquals(90, Integer.parseInt(server.env("COLUMNS")));
		assertEquals(29, Integer.parseInt(server.env("LINES")));
	}

	@Test
	public void scrollbackKeepsTheBufferAndTheWheelShowsIt() throws Exception {
		String lines = "";
		for (int i = 1; i <= 100; i++)
			lines += i + "\r\n";
		server.send(lines);
		String screen = TestServer.waitForScreen(term, "100");
		assertTrue(screen, screen.startsWith("52\n53\n"));

		JScrollBar bar = (JScrollBar) TestServer.find(term, JScrollBar.class, null);
		// The bar's value is the screen's top within the buffer: 50 lines less 24 rows is 26.
		// Three units times a rotation of -2 scrolls up 6, to 20.
		assertEquals(26, bar.getValue());
		term.dispatchEvent(new MouseWheelEvent(term, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0, 10, 10, 0,
				false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -2));
		assertEquals(20, bar.getValue());
	}

	@Test
	public void debugLabelSwitchesTheLogger() {
		// The debug label is found by its text of three spaces; each click toggles it between that
		// text and D and sets the logger's verbose flag to match.
		JLabel label = (JLabel) TestServer.find(term, JLabel.class, "   ");
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false,
				MouseEvent.BUTTON1));
		assertEquals(" D ", label.getText());
		assertTrue(term.logger.isVerbose());
		label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false,
				MouseEvent.BUTTON1));
		assertEquals("   ", label.getText());
		assertFalse(term.logger.isVerbose());
	}
}
