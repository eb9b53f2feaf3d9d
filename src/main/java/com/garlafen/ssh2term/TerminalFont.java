/*
 * Returns a new plain 12-point logical Monospaced font on each call.
 */
package com.garlafen.ssh2term;

import java.awt.Font;

final class TerminalFont {
	Font getFont() {
		return new Font("Monospaced", Font.PLAIN, 12);
	}
}
