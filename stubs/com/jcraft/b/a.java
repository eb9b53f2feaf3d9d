/*
 * A stand-in, written for SSH2 Terminal, for JCraft's VT100 emulator
 * package com.jcraft.b, which can't be had: the emulator's state, its
 * reset and resize, and the keys. The interpreter is in b.
 */
package com.jcraft.b;

import com.garlafen.ssh2term.SSH2Term;

import java.io.InputStream;

public abstract class a {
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

	public a(SSH2Term term, InputStream in) {
		this.term = term;
		this.in = in;
	}

	/** Reads the host's output until the stream ends, and interprets it. */
	public abstract void a();

	/** Reset. */
	public void t() {
		x = y = sx = sy = attr = sattr = gl = state = 0;
		g[0] = g[1] = 0;
		ck = false;
		u();
	}

	/** The terminal was resized. */
	public void u() {
		cols = term.getVisibleColumns();
		rows = term.getVisibleRows();
		top = 0;
		bottom = rows - 1;
		x = Math.max(Math.min(x, cols - 1), 0);
		y = Math.max(Math.min(y, rows - 1), 0);
	}

	/** The terminal moved its screen up by n rows. */
	public void a(int n) {
		y = Math.max(y - n, 0);
	}

	public byte[] b() { return new byte[] { 13 }; }
	public byte[] c() { return cursorKey('A'); }
	public byte[] d() { return cursorKey('B'); }
	public byte[] e() { return cursorKey('C'); }
	public byte[] f() { return cursorKey('D'); }
	public byte[] g() { return key("OP"); }
	public byte[] h() { return key("OQ"); }
	public byte[] i() { return key("OR"); }
	public byte[] j() { return key("OS"); }
	public byte[] k() { return key("[15~"); }
	public byte[] l() { return key("[17~"); }
	public byte[] m() { return key("[18~"); }
	public byte[] n() { return key("[19~"); }
	public byte[] o() { return key("[20~"); }
	public byte[] p() { return key("[21~"); }
	public byte[] q() { return key("[23~"); }
	public byte[] r() { return key("[24~"); }
	public byte[] s() { return new byte[] { 0x7f }; }

	private byte[] cursorKey(char c) {
		return key((ck ? "O" : "[") + c);
	}

	private static byte[] key(String s) {
		return ("\033" + s).getBytes();
	}
}
