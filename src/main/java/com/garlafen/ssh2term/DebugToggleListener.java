/*
 * Each mouse click flips the terminal logger's verbose flag. It then sets the debug label to " D "
 * when verbose, or to three blanks when not.
 */
package com.garlafen.ssh2term;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class DebugToggleListener extends MouseAdapter {
	private final SSH2Term term;

	DebugToggleListener(SSH2Term term) {
		this.term = term;
	}

	public final void mouseClicked(MouseEvent e) {
		term.logger.setVerbose(!term.logger.isVerbose());
		SSH2Term.getDebugLabel(term).setText(term.logger.isVerbose() ? " D " : "   ");
	}
}
