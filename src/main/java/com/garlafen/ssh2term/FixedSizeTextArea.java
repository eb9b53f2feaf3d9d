/*
 * Text area that asks any enclosing scroll pane for a fixed 200 by 60 pixel viewport, whatever its
 * text.
 */
package com.garlafen.ssh2term;

import java.awt.Dimension;

import javax.swing.JTextArea;

final class FixedSizeTextArea extends JTextArea {
	FixedSizeTextArea(MessageDialog owner) {
		super();
	}

	public final Dimension getPreferredScrollableViewportSize() {
		return new Dimension(200, 60);
	}
}
