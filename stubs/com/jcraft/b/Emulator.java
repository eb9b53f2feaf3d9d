/*
 * A stand-in, written for SSH2 Terminal, for JCraft's VT100 emulator
 * package com.jcraft.b, which can't be had: the emulator's state, its
 * reset and resize, and the keys. The interpreter is in VT100Emulator.
 */
package com.jcraft.b;

import com.garlafen.ssh2term.SSH2Term;

import java.io.InputStream;

public abstract class Emulator {
	protected SSH2Term term;
	protected InputStream in;
	protected int cols, rows;
	protected int x, y;	// cursor; x == cols: the next printable byte wraps
	protected int top, bottom;	// scroll region, rows inclusive
	protected int attr;
	protected int[] g = new int[2];	// G0, G1 character sets
	protected int gl;	// 0: G0 in use, 1: G1
	protected boolean ck;	// cursor-key mode (ESC [?1h)
	protected int sx, sy, sattr;	// saved by ESC 7
	protected int state;	// parser state, kept between reads

	public Emulator(SSH2Term term, InputStream in) {
		this.term = term;
		this.in = in;
	}

	/** Reads the host's output until the stream ends, and interprets it. */
	public abstract void start();

	/** Reset. */
	public void reset() {
		x = y = sx = sy = attr = sattr = gl = state = 0;
		g[0] = g[1] = 0;
		ck = false;
		resize();
	}

	/** The terminal was resized. */
	public void resize() {
		cols = term.getVisibleColumns();
		rows = term.getVisibleRows();
		top = 0;
		bottom = rows - 1;
		x = Math.max(Math.min(x, cols - 1), 0);
		y = Math.max(Math.min(y, rows - 1), 0);
	}

	/** The terminal moved its screen up by n rows. */
	public void moveCursorUp(int n) {
		y = Math.max(y - n, 0);
	}

	public byte[] enterKey() { return new byte[] { 13 }; }
	public byte[] upKey() { return cursorKey('A'); }
	public byte[] downKey() { return cursorKey('B'); }
	public byte[] rightKey() { return cursorKey('C'); }
	public byte[] leftKey() { return cursorKey('D'); }
	public byte[] f1Key() { return key("OP"); }
	public byte[] f2Key() { return key("OQ"); }
	public byte[] f3Key() { return key("OR"); }
	public byte[] f4Key() { return key("OS"); }
	public byte[] f5Key() { return key("[15~"); }
	public byte[] f6Key() { return key("[17~"); }
	public byte[] f7Key() { return key("[18~"); }
	public byte[] f8Key() { return key("[19~"); }
	public byte[] f9Key() { return key("[20~"); }
	public byte[] f10Key() { return key("[21~"); }
	public byte[] f11Key() { return key("[23~"); }
	public byte[] f12Key() { return key("[24~"); }
	public byte[] backSpaceKey() { return new byte[] { 0x7f }; }

	private byte[] cursorKey(char c) {
		return key((ck ? "O" : "[") + c);
	}

	private static byte[] key(String s) {
		return ("\033" + s).getBytes();
	}
}
