/*
 * Shows a modal message box, over an owning dialog or frame, with a centered label and an OK
 * button. Both constructors store the owner and call init, which packs the layout so the size is
 * known before show centres the box. The OK button disposes it.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Simple class for popping up an error dialog.
 */
public class ErrorDialog extends Dialog implements ActionListener {
	Component parent;

	public ErrorDialog(Dialog parent, String title, String message) {
		super(parent, title, true);
		this.parent = parent;
		init(title, message);
	}

	public ErrorDialog(Frame parent, String title, String message) {
		super(parent, title, true);
		this.parent = parent;
		init(title, message);
	}

	public void actionPerformed(ActionEvent ae) {
		dispose();
	}

	void init(String title, String message) {
		setBackground(Color.lightGray);
		Label label = new Label(message, Label.CENTER);
		Container bp = new Panel();
		Button button = new Button("OK");
		button.addActionListener(this);
		bp.add(button);
		add(label, BorderLayout.CENTER);
		add(bp, BorderLayout.SOUTH);
		pack();
	}

	public void show() {
		// Center it
		int x = parent.getX() + parent.getWidth() / 2 - getWidth() / 2;
		int y = parent.getY() + parent.getHeight() / 2 - getHeight() / 2;
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		setLocation(x, y);
		super.show();
	}
}
