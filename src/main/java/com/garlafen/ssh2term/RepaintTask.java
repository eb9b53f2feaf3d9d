/*
 * Runnable that repaints the terminal each time it is run.
 */
package com.garlafen.ssh2term;

final class RepaintTask implements Runnable {
	private final SSH2Term term;

	RepaintTask(SSH2Term term) {
		this.term = term;
	}

	public final void run() {
		term.repaint();
	}
}
