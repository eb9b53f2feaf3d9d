/*
 * Action with a title and icon that, on each use, passes its terminal to
 * SSH2Term.copyAllToClipboard.
 */
package com.garlafen.ssh2term;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class CopyAllAction extends AbstractAction {
	private final SSH2Term term;

	CopyAllAction(SSH2Term term, String title, Icon icon) {
		super(title, icon);
		this.term = term;
	}

	public final void actionPerformed(ActionEvent e) {
		SSH2Term.copyAllToClipboard(term);
	}
}
