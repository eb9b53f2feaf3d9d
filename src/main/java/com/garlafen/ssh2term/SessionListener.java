package com.garlafen.ssh2term;

import com.jcraft.jsch.UserInfo;

// Answers JSch for the session: the password held in SSH2Term, no key passphrase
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

	public final boolean promptPassword(String message) {
		return true;
	}

	public final boolean promptPassphrase(String message) {
		return false;
	}

	// Host keys are not checked (StrictHostKeyChecking no)
	public final boolean promptYesNo(String message) {
		return true;
	}

	public final void showMessage(String message) {
		new MessageDialog(SSH2Term.findFrameOf(term), "Message", message).show();
	}
}
