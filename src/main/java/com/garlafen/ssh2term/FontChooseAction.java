/*
 * Lets the user pick a font size of 8 to 24 points and sets it on the terminal with the default
 * font's name and style. It then refreshes the grow and shrink buttons and applies the font.
 */
package com.garlafen.ssh2term;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

final class FontChooseAction extends AbstractAction {
	private final SSH2Term owner;

	FontChooseAction(SSH2Term owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// 17 entries, with index i holding size 8 + i.
		Integer[] sizes = new Integer[24 - 8 + 1];
		for (int i = 0; i < sizes.length; i++)
			sizes[i] = new Integer(8 + i);
		// Preselects index size - 8, so 12 points gives sizes[4].
		Integer size = (Integer) JOptionPane.showInputDialog(SSH2Term.findFrameOf(owner), "Font size:", "Font",
				JOptionPane.QUESTION_MESSAGE, null, sizes, sizes[SSH2Term.getFont(owner).getSize() - 8]);
		// Cancel returns null and leaves everything unchanged.
		if (size == null)
			return;
		Font font = SSH2Term.getDefaultFont(owner);
		SSH2Term.setFont(owner, new Font(font.getName(), font.getStyle(), size.intValue()));
		if (SSH2Term.getIncreaseFontButton(owner) != null)
			SSH2Term.getIncreaseFontButton(owner).setEnabled(size.intValue() < 24);
		if (SSH2Term.getDecreaseFontButton(owner) != null)
			SSH2Term.getDecreaseFontButton(owner).setEnabled(size.intValue() > 8);
		FontShrinkAction.applyFont(owner);
	}
}
