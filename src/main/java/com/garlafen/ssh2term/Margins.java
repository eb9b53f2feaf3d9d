package com.garlafen.ssh2term;

import java.awt.Frame;
import java.awt.Insets;

final class Margins {
	private static Insets captionOffset;

	// The terminal's inner padding around its characters
	static Insets getPadding() {
		return new Insets(2, 2, 2, 2);
	}

	// The window's title bar and borders, as the window system draws them
	static synchronized Insets getCaptionOffset() {
		if (captionOffset == null) {
			Frame frame = new Frame();
			frame.addNotify();
			captionOffset = frame.getInsets();
			frame.dispose();
		}
		return captionOffset;
	}

	// The space around the screen inside its window
	static Insets getScreenOffset() {
		return new Insets(0, 0, 0, 0);
	}
}
