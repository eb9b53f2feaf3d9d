/*
 * Modal dialog showing a read-only, word-wrapped message in a scrolling text area, with a single
 * OK button that disposes it.
 */
package com.garlafen.ssh2term;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

// Not final: SecurityWarningDialog is a MessageDialog with its own text
class MessageDialog extends JDialog implements ActionListener {
	MessageDialog(Frame owner, String title, String message) {
		super(owner, title, true);
		FixedSizeTextArea text = new FixedSizeTextArea(this);
		text.setText(message);
		text.setEditable(false);
		// Wrapping at word boundaries splits long text between words instead of letting it run
		// past the visible width.
		text.setLineWrap(true);
		text.setWrapStyleWord(true);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(okButton);

		getContentPane().add(new JScrollPane(text), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// pack runs first so that setLocationRelativeTo centres the dialog using its final size.
		pack();
		setLocationRelativeTo(owner);
	}

	// OK
	public final void actionPerformed(ActionEvent e) {
		dispose();
	}
}
