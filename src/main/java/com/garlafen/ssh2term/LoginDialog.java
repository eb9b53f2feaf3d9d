/*
 * Modal login dialog asking for a user name and password for the given host. Because it is modal,
 * showing it blocks the caller until OK or Cancel. The caller then checks isAccepted before
 * reading getUser and getPassword.
 */
package com.garlafen.ssh2term;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

final class LoginDialog extends JDialog implements ActionListener {
	private final JTextField userField = new JTextField(16);
	private final JPasswordField passwordField = new JPasswordField(16);
	/**
	 * Set only by OK, so Cancel or closing the window leaves it false.
	 */
	private boolean accepted = false;

	LoginDialog(Frame owner, String host) {
		super(owner, "Login to " + host, true);
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new JLabel("User:"));
		fields.add(userField);
		fields.add(new JLabel("Password:"));
		fields.add(passwordField);

		JButton okButton = new JButton("OK");
		okButton.addActionListener(this);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new CloseDialogListener(this));
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);

		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in either field triggers OK.
		getRootPane().setDefaultButton(okButton);
		pack();
		setLocationRelativeTo(owner);
	}

	// OK
	public final void actionPerformed(ActionEvent e) {
		accepted = true;
		dispose();
	}

	final boolean isAccepted() {
		return accepted;
	}

	final String getUser() {
		return userField.getText();
	}

	final String getPassword() {
		// Builds a new String from the field's characters on each call.
		return new String(passwordField.getPassword());
	}
}
