/*
 * Keeps the applet's terminal sized to the applet; moves, hides and shows are ignored.
 */
package com.garlafen.ssh2term;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

final class AppletResizeListener implements ComponentListener {
	private final SSH2TermApplet applet;

	AppletResizeListener(SSH2TermApplet applet) {
		this.applet = applet;
	}

	public final void componentMoved(ComponentEvent e) {
	}

	public final void componentResized(ComponentEvent e) {
		// Each resize asks the terminal to recompute its size before the applet repaints.
		SSH2TermApplet.getTerm(applet).requestResize(true);
		applet.repaint();
	}

	public final void componentHidden(ComponentEvent e) {
	}

	public final void componentShown(ComponentEvent e) {
	}
}
