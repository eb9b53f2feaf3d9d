/*
 * Raises the terminal font one point at a time, up to 24, keeping its name and style. It then
 * updates the size buttons and reapplies the font.
 */
package com.garlafen.ssh2term;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class FontGrowAction extends AbstractAction {
	private final SSH2Term owner;

	FontGrowAction(SSH2Term owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// At 24 points nothing happens.
		if (SSH2Term.getFont(owner).getSize() < 24) {
			SSH2Term.setFont(owner, new Font(SSH2Term.getFont(owner).getName(), SSH2Term.getFont(owner).getStyle(),
					SSH2Term.getFont(owner).getSize() + 1));
			// Reaching 24 disables the grow button; any other new size enables the shrink button;
			// either button may be null.
			if (SSH2Term.getFont(owner).getSize() == 24) {
				if (SSH2Term.getIncreaseFontButton(owner) != null)
					SSH2Term.getIncreaseFontButton(owner).setEnabled(false);
			} else {
				if (SSH2Term.getDecreaseFontButton(owner) != null)
					SSH2Term.getDecreaseFontButton(owner).setEnabled(true);
			}
			FontShrinkAction.applyFont(owner);
		}
	}
}
