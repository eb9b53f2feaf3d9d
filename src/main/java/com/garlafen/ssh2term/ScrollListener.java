/*
 * Passes every adjustment value change to the terminal as its window base, through
 * SSH2Term.setWindowBase.
 */
package com.garlafen.ssh2term;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

final class ScrollListener implements AdjustmentListener {
	private final SSH2Term term;

	ScrollListener(SSH2Term term) {
		this.term = term;
	}

	public final void adjustmentValueChanged(AdjustmentEvent e) {
		SSH2Term.setWindowBase(term, e.getValue());
	}
}
