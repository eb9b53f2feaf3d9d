package com.garlafen.ssh2term;

import com.jcraft.jsch.UserInfo;

import javax.swing.JOptionPane;

// Answers JSch for the session: the password held in SSH2Term, no key passphrase, the user's yes or no
final class SessionListener implements UserInfo {
	private final SSH2Term term;

	SessionListener(SSH2Term term) {
		this.term = term;
	}

	public final String getPassphrase() {
		return null;
	}

	public final String getPassword() {
		return SSH2Term.getPassword(term);
	}

	/**
	 * JSch goes on to call getPassword only when this returns true, so the held password is always
	 * offered.
	 */
	public final boolean promptPassword(String message) {
		return true;
	}

	/**
	 * Always false, so no key passphrase is asked; getPassphrase gives null.
	 */
	public final boolean promptPassphrase(String message) {
		return false;
	}

	// The user answers JSch's questions (StrictHostKeyChecking ask): an unknown or changed host key, a missing known_hosts
	public final boolean promptYesNo(String message) {
		return JOptionPane.showConfirmDialog(SSH2Term.findFrameOf(term), message, "Warning",
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
	}

	public final void showMessage(String message) {
		new MessageDialog(SSH2Term.findFrameOf(term), "Message", message).show();
	}
}
