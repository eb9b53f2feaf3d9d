/*
 * Message dialog with fixed text telling the user to close the window once the session has ended.
 */
package com.garlafen.ssh2term;

import java.awt.Frame;

final class SecurityWarningDialog extends MessageDialog {
	SecurityWarningDialog(Frame owner) {
		super(owner, "Security Warning", "The session has ended. Close this window, so that the user name and"
				+ " password given to it are gone.");
	}
}
