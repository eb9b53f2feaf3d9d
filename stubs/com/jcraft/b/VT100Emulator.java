/*
 * A stand-in, written for SSH2 Terminal, for JCraft's VT100 emulator
 * package com.jcraft.b, which can't be had: the VT100 interpreter.
 */
package com.jcraft.b;

import com.garlafen.ssh2term.SSH2Term;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class VT100Emulator extends Emulator {
	private int[] p = new int[16];	// CSI parameters
	private int np;	// index of the last parameter
	private int priv;	// CSI prefix or intermediate byte, 0 if none
	private int which;	// the G set named by ESC ( or ESC )

	public VT100Emulator(SSH2Term term, InputStream in) {
		super(term, in);
	}

	public void start() {
		byte[] buf = new byte[8192];
		int n;
		try {
			while ((n = in.read(buf)) >= 0) {
				parse(buf, n);
				term.setCursor(Math.min(x, cols - 1), y);
				term.repaintLater();
			}
		} catch (IOException e) {
		}
	}

	private void parse(byte[] buf, int n) {
		for (int i = 0; i < n; i++) {
			int c = buf[i] & 0xff;
			if (c == 27) {
				state = 1;
			} else if (c < 0x20) {
				control(c);
			} else if (state == 0) {
				if (c < 0x7f) {
					int j = i;
					while (j < n && buf[j] >= 0x20 && buf[j] < 0x7f)
						j++;
					print(buf, i, j);
					i = j - 1;
				}
			} else if (state == 1) {
				esc(c);
			} else if (state == 2) {
				csi(c);
			} else if (state == 3) {
				if (c == 'B')
					g[which] = 0;
				else if (c == '0')
					g[which] = 0x2000;
				else if (c == 'A')
					g[which] = 0xdB00;
				state = 0;
			} else {
				if (c == '8')
					term.fillRegion(0, 0, cols, rows - 1, 'E');
				state = 0;
			}
		}
	}

	private void print(byte[] buf, int i, int j) {
		while (i < j) {
			if (x >= cols) {
				if (term.isAutoWrap()) {
					x = 0;
					lf();
				} else {
					x = cols - 1;
				}
			}
			int n = Math.min(j - i, cols - x);
			term.putBytes(buf, attr, g[gl], i, n, x, y);
			x += n;
			i += n;
		}
	}

	private void control(int c) {
		switch (c) {
		case 8:
			x = Math.min(x, cols - 1);
			if (x > 0)
				x--;
			break;
		case 9:
			x = Math.min((x / 8 + 1) * 8, cols - 1);
			break;
		case 10: case 11: case 12:
			lf();
			break;
		case 13:
			x = 0;
			break;
		case 14: case 15:
			gl = 15 - c;
			break;
		case 24: case 26:
			state = 0;
			break;
		}
	}

	private void lf() {
		if (y == bottom)
			term.scrollRegion(top, bottom, bottom, -1);
		else if (y < rows - 1)
			y++;
	}

	private void esc(int c) {
		state = 0;
		switch (c) {
		case '[':
			Arrays.fill(p, 0);
			np = priv = 0;
			state = 2;
			break;
		case '(': case ')':
			which = c - '(';
			state = 3;
			break;
		case '#':
			state = 4;
			break;
		case 'E':
			x = 0;
			// and an index
		case 'D':
			lf();
			break;
		case 'M':
			if (y == top)
				term.scrollRegion(top, bottom, top, 1);
			else if (y > 0)
				y--;
			break;
		case '7':
			sx = x;
			sy = y;
			sattr = attr;
			break;
		case '8':
			x = Math.min(sx, cols);
			y = Math.min(sy, rows - 1);
			attr = sattr;
			break;
		}
	}

	private void csi(int c) {
		if (c >= '0' && c <= '9') {
			if (p[np] < 10000)
				p[np] = p[np] * 10 + c - '0';
			return;
		}
		if (c == ';') {
			if (np < p.length - 1)
				np++;
			return;
		}
		if (c < 0x40) {
			priv = c;
			return;
		}
		state = 0;
		if (priv == '?' && (c == 'h' || c == 'l')) {
			for (int i = 0; i <= np; i++)
				mode(p[i], c == 'h');
			return;
		}
		if (priv != 0)
			return;
		int n = Math.max(p[0], 1);
		if (c < 'a')	// the upper-case finals end a pending wrap
			x = Math.min(x, cols - 1);
		switch (c) {
		case 'A':
			y = Math.max(y - n, y >= top ? top : 0);
			break;
		case 'B':
			y = Math.min(y + n, y <= bottom ? bottom : rows - 1);
			break;
		case 'C':
			x = Math.min(x + n, cols - 1);
			break;
		case 'D':
			x = Math.max(x - n, 0);
			break;
		case 'H': case 'f':
			y = Math.min(Math.max(p[0], 1), rows) - 1;
			x = Math.min(Math.max(p[1], 1), cols) - 1;
			break;
		case 'J':
			if (p[0] == 2)
				term.clearRegion(0, 0, cols, rows - 1);
			else if (p[0] == 1 && y > 0)
				term.clearRegion(0, 0, cols, y - 1);
			else if (p[0] == 0 && y < rows - 1)
				term.clearRegion(0, y + 1, cols, rows - 1);
			// and the cursor's line, as K does
		case 'K':
			if (p[0] == 0)
				term.clearRegion(x, y, cols, y);
			else if (p[0] == 1)
				term.clearRegion(0, y, x + 1, y);
			else if (p[0] == 2)
				term.clearRegion(0, y, cols, y);
			break;
		case 'L':
			if (y >= top && y <= bottom)
				term.scrollRegion(top, bottom, y, Math.min(n, bottom - y + 1));
			break;
		case 'M':
			for (int i = 0; y >= top && i < Math.min(n, bottom - y + 1); i++)
				term.deleteLines(top, bottom, y);
			break;
		case 'P':
			for (int i = 0; i < Math.min(n, cols - x); i++)
				term.clearLine(x, y);
			break;
		case 'r':
			int t = Math.max(p[0], 1) - 1;
			int e = (p[1] == 0 ? rows : Math.min(p[1], rows)) - 1;
			if (t < e) {
				top = t;
				bottom = e;
				x = y = 0;
			}
			break;
		case 'm':
			for (int i = 0; i <= np; i++)
				sgr(p[i]);
			break;
		case 'c':
			if (p[0] == 0)
				reply("\033[?1;2c");
			break;
		case 'n':
			if (p[0] == 5)
				reply("\033[0n");
			else if (p[0] == 6)
				reply("\033[" + (y + 1) + ";" + (Math.min(x, cols - 1) + 1) + "R");
			break;
		}
	}

	private void sgr(int v) {
		if (v == 0)
			attr = 0;
		else if (v == 1)
			attr |= 1;
		else if (v == 4)
			attr |= 2;
		else if (v == 7)
			attr |= 4;
		else if (v == 2)
			attr |= 8;
		else if (v == 8)
			attr |= 0x10;
		else if (v >= 30 && v <= 37 || v == 39)
			attr = attr & ~0x1e0 | (v == 39 ? 0 : v - 29) << 5;
		else if (v >= 40 && v <= 47 || v == 49)
			attr = attr & ~0x1e00 | (v == 49 ? 0 : v - 39) << 9;
	}

	private void mode(int v, boolean on) {
		if (v == 1) {
			ck = on;
		} else if (v == 3) {
			term.resizeTerminal(on ? 132 : 80, rows);
			cols = term.getVisibleColumns();
			term.clearRegion(0, 0, cols, rows - 1);
			x = y = 0;
		} else if (v == 25) {
			term.setCursorVisible(on);
		}
	}

	private void reply(String s) {
		OutputStream out = term.getOutputStream();
		if (out == null)
			return;
		try {
			out.write(s.getBytes());
			out.flush();
		} catch (IOException e) {
		}
	}
}
