/*
 * Provides a window that displays everything written to System.out and System.err in a read-only
 * text area, with Clear and Close buttons. The constructor builds the widgets through lazy
 * getters, which create each one once and register this frame as the buttons' action listener. The
 * constructor then subscribes to both MultiConsole streams, and consoleOutput appends each string
 * it receives.
 */
package util;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Pops up a console.
 */

public class JavaConsole extends Frame implements ConsoleOutputListener,
		ActionListener {

	TextArea textArea;
	Panel buttonPanel;
	Button clearButton;
	Button closeButton;

	public JavaConsole(String title) {
		super(title);
		setBackground(Color.lightGray);
		setLayout(new BorderLayout());
		add(getTextArea(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
		pack();
		// These calls also replace System.out and System.err the first time any listener is added,
		// so creating a console redirects all later output.
		MultiConsole.addStdOutListener(this);
		MultiConsole.addErrOutListener(this);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent ev) {
				// The frame is only hidden and stays registered, so output keeps accumulating
				// while it is closed.
				setVisible(false);
			}
		});
	}

	public void actionPerformed(ActionEvent ev) {
		if (ev.getSource() == clearButton) {
			textArea.setText("");
		} else if (ev.getSource() == closeButton) {
			setVisible(false);
		}
	}

	public void consoleOutput(String str) {
		// This uses the getter rather than the field, so it never hits a null text area.
		getTextArea().append(str);
	}

	public Panel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new Panel();
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
			buttonPanel.add(getClearButton());
			buttonPanel.add(getCloseButton());
		}
		return buttonPanel;
	}

	public Button getClearButton() {
		if (clearButton == null) {
			clearButton = new Button("Clear");
			clearButton.addActionListener(this);
		}
		return clearButton;
	}

	public Button getCloseButton() {
		if (closeButton == null) {
			closeButton = new Button("Close");
			closeButton.addActionListener(this);
		}
		return closeButton;
	}

	public TextArea getTextArea() {
		if (textArea == null) {
			textArea = new TextArea(20, 50);
			textArea.setEditable(false);
		}
		return textArea;
	}
}
