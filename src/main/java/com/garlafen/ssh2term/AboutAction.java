/*
 * Action that, on each use, shows a modal information dialog with the program's version, build
 * number and build date.
 */
package com.garlafen.ssh2term;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

final class AboutAction extends AbstractAction {
	private final SSH2Term term;

	AboutAction(SSH2Term term, String title) {
		super(title);
		this.term = term;
	}

	public final void actionPerformed(ActionEvent e) {
		// A new BuildInfo per click rereads the properties resource each time.
		BuildInfo info = new BuildInfo();
		JOptionPane.showMessageDialog(SSH2Term.findFrameOf(term), "SSH2 Terminal\nVersion " + info.getVersionNumber()
				+ "." + info.getBuildNumber() + "\nBuild Date: " + info.getBuildDate(), "About SSH2 Terminal",
				JOptionPane.INFORMATION_MESSAGE);
	}
}
