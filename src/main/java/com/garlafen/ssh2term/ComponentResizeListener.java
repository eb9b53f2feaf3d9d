/*
 * Reacts to each resize of the component it is added to. It passes the change on with
 * term.requestResize(true) and then repaints the frame.
 */
package com.garlafen.ssh2term;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

final class ComponentResizeListener extends ComponentAdapter {
	private final SSH2Term term;
	private final JFrame frame;

	ComponentResizeListener(SSH2Term term, JFrame frame) {
		this.term = term;
		this.frame = frame;
	}

	public final void componentResized(ComponentEvent e) {
		term.requestResize(true);
		frame.repaint();
	}
}
