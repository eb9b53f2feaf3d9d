/*
 * Shrinks the terminal font by one point per action and keeps the font size buttons' enabled
 * states in step. After each change, applyFont lays the terminal out again for the new glyph size.
 * A terminal without a frame is relaid and repainted in place. One inside a frame gets a new
 * preferred size and resizes its window to fit.
 */
package com.garlafen.ssh2term;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

final class FontShrinkAction extends AbstractAction {
	private final SSH2Term owner;

	FontShrinkAction(SSH2Term owner, String title, Icon icon) {
		super(title, icon);
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		// Sizes of 8 or less are left as they are, so 8 is the floor: 9 becomes 8 and disables the
		// decrease button, while 12 becomes 11 and enables the increase button. The button checks
		// allow for terminals without those buttons.
		if (SSH2Term.getFont(owner).getSize() > 8) {
			SSH2Term.setFont(owner, new Font(SSH2Term.getFont(owner).getName(), SSH2Term.getFont(owner).getStyle(),
					SSH2Term.getFont(owner).getSize() - 1));
			if (SSH2Term.getFont(owner).getSize() == 8) {
				if (SSH2Term.getDecreaseFontButton(owner) != null)
					SSH2Term.getDecreaseFontButton(owner).setEnabled(false);
			} else {
				if (SSH2Term.getIncreaseFontButton(owner) != null)
					SSH2Term.getIncreaseFontButton(owner).setEnabled(true);
			}
			applyFont(owner);
		}
	}

	// Lays out the terminal for its new font: in an applet at once, in a window by resizing it
	static void applyFont(SSH2Term owner) {
		if (SSH2Term.getFrame(owner) == null)
			SSH2Term.relayout(owner);
		SSH2Term.clearSelectionOf(owner);
		if (SSH2Term.getFrame(owner) == null) {
			SSH2Term.updateScrollBarOf(owner);
			owner.repaint();
		} else {
			FontMetrics fm = owner.getFontMetrics(SSH2Term.getFont(owner));
			int charWidth = fm.charWidth('@');
			int lineHeight = fm.getHeight();
			// Width uses the '@' glyph as the cell width, so 80 columns at 7 pixels with 2-pixel
			// left and right margins give 564 pixels.
			owner.setPreferredSize(new Dimension(SSH2Term.columnsOf(owner) * charWidth + SSH2Term.marginsOf(owner).left
					+ SSH2Term.marginsOf(owner).right, SSH2Term.rowsOf(owner) * lineHeight
					+ SSH2Term.marginsOf(owner).top + SSH2Term.marginsOf(owner).bottom));
			owner.resizeWindow(SSH2Term.columnsOf(owner) * charWidth, SSH2Term.rowsOf(owner) * lineHeight);
		}
	}
}
