/*
 * Supplies icons loaded from PNG resources under /icons on the classpath. Each comes in a plain
 * and a "-selected" variant, for copy, copy all, paste, font, grow and shrink.
 */
package com.garlafen.ssh2term;

import javax.swing.Icon;
import javax.swing.ImageIcon;

final class IconLoader {
	final Icon getCopyIcon() {
		return load("copy");
	}

	final Icon getCopySelectedIcon() {
		return load("copy-selected");
	}

	final Icon getCopyAllIcon() {
		return load("copyall");
	}

	final Icon getCopyAllSelectedIcon() {
		return load("copyall-selected");
	}

	final Icon getPasteIcon() {
		return load("paste");
	}

	final Icon getPasteSelectedIcon() {
		return load("paste-selected");
	}

	final Icon getFontIcon() {
		return load("font");
	}

	final Icon getFontSelectedIcon() {
		return load("font-selected");
	}

	final Icon getGrowIcon() {
		return load("grow");
	}

	final Icon getGrowSelectedIcon() {
		return load("grow-selected");
	}

	final Icon getShrinkIcon() {
		return load("shrink");
	}

	final Icon getShrinkSelectedIcon() {
		return load("shrink-selected");
	}

	/**
	 * Each call reads the image again, and no icon is cached; "copy", for example, maps to
	 * /icons/copy.png.
	 */
	private static Icon load(String name) {
		return new ImageIcon(IconLoader.class.getResource("/icons/" + name + ".png"));
	}
}
