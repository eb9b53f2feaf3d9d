/*
 * Window listener that, when the user closes the frame, disconnects the terminal, disposes the
 * frame and ends the JVM.
 */
package com.garlafen.ssh2term;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

final class CloseWindowListener extends WindowAdapter {
	private final SSH2Term term;
	private final JFrame frame;

	CloseWindowListener(SSH2Term term, JFrame frame) {
		this.term = term;
		this.frame = frame;
	}

	public final void windowClosing(WindowEvent e) {
		term.disconnect();
		frame.dispose();
		System.exit(0);
	}
}
