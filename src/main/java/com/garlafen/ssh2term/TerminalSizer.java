package com.garlafen.ssh2term;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JFrame;

final class TerminalSizer {
	// Menu bar, tool bar and status bar together
	private static final int BARS_HEIGHT = 64;

	private final int columns;
	private final int rows;
	private int width;
	private int height;

	TerminalSizer(int columns, int rows) {
		this.columns = columns;
		this.rows = rows;
	}

	final void computeSize(JFrame frame, Font font) {
		FontMetrics fm = frame.getFontMetrics(font);
		Insets padding = Margins.getPadding();
		Insets caption = Margins.getCaptionOffset();
		Insets screen = Margins.getScreenOffset();
		width = columns * fm.charWidth('@') + padding.left + padding.right + 20 + caption.left + caption.right;
		// half a line more, so that the bars' sizes may differ a little on other systems
		height = rows * fm.getHeight() + fm.getHeight() / 2 + padding.top + padding.bottom + BARS_HEIGHT
				+ caption.top + caption.bottom + screen.top + screen.bottom;
	}

	final int getWidth() {
		return width;
	}

	final int getHeight() {
		return height;
	}
}
