/*
 * Closes the login dialog it was built with by disposing it whenever the button it listens to
 * fires.
 */
package com.garlafen.ssh2term;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//LoginDialog listeners
final class CloseDialogListener implements ActionListener {
	private final LoginDialog dialog;

	CloseDialogListener(LoginDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.dispose();
	}
}
