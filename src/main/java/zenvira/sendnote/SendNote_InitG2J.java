/*
 * Lays out the window for writing a note to one user, with a large heading naming the recipient,
 * an editable text area, and Cancel and Send buttons below. Widgets are made lazily by their
 * getters and then reused. None has a listener here, so the caller must attach actions to the
 * buttons it gets from those getters.
 */
package zenvira.sendnote;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;

// Window for writing a note
public class SendNote_InitG2J extends Frame {
	private String to;
	// GUI Declares
	private Panel messagePanel;
	private Label messageLabel;
	private TextArea messageArea;
	private Panel buttonPanel;
	private Button cancelButton;
	private Button sendButton;

	public SendNote_InitG2J(String to) {
		this.to = to;
		setTitle("Send Note to " + to + ":");
		setBackground(java.awt.Color.lightGray);
		setLayout(new BorderLayout());
		// Only the message panel is added, and it pulls in the label, text area and button panel
		// through their getters.
		add(getMessagePanel(), BorderLayout.CENTER);
		pack();
	}

	// GUI Methods
	public Panel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new Panel();
			// The buttons sit right-aligned, with Cancel before Send.
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getCancelButton());
			buttonPanel.add(getSendButton());
		}
		return buttonPanel;
	}

	public Button getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new Button("Cancel");
		}
		return cancelButton;
	}

	public TextArea getMessageArea() {
		if (messageArea == null) {
			// Five rows by 42 columns set the preferred size that pack uses, and the area stays
			// editable for typing.
			messageArea = new TextArea(5, 42);
		}
		return messageArea;
	}

	public Label getMessageLabel() {
		if (messageLabel == null) {
			// This reads the to field, so the constructor must store it before getMessagePanel
			// runs, which it does.
			messageLabel = new Label("Send note to " + to + ":");
			messageLabel.setFont(new Font("sansserif", Font.PLAIN, 18));
		}
		return messageLabel;
	}

	public Panel getMessagePanel() {
		if (messagePanel == null) {
			messagePanel = new Panel();
			messagePanel.setLayout(new BorderLayout());
			messagePanel.add(getMessageLabel(), BorderLayout.NORTH);
			messagePanel.add(getMessageArea(), BorderLayout.CENTER);
			messagePanel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return messagePanel;
	}

	public Button getSendButton() {
		if (sendButton == null) {
			sendButton = new Button("Send");
		}
		return sendButton;
	}
}
