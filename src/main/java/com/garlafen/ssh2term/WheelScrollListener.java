/*
 * Forwards each mouse wheel event unchanged to its terminal's handleMouseWheel.
 */
package com.garlafen.ssh2term;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

final class WheelScrollListener implements MouseWheelListener {
	private final SSH2Term term;

	WheelScrollListener(SSH2Term term) {
		this.term = term;
	}

	public final void mouseWheelMoved(MouseWheelEvent e) {
		term.handleMouseWheel(e);
	}
}
