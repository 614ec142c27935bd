/*
 * Lays out the window that shows a received note, with a heading naming the sender, a read-only
 * text area for the note, and Reply and OK buttons. Getters create each widget once and return it
 * afterwards, and the caller fills in the text and attaches the button actions.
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

// Window showing a received note
public class SendNote_ProcessG2J extends Frame {
	private String from;
	// GUI Declares
	private Panel messagePanel;
	private Label messageLabel;
	private TextArea messageArea;
	private Panel buttonPanel;
	private Button replyButton;
	private Button OKButton;

	public SendNote_ProcessG2J(String from) {
		this.from = from;
		setTitle("Note from " + from + ":");
		setBackground(java.awt.Color.lightGray);
		setLayout(new BorderLayout());
		add(getMessagePanel(), BorderLayout.CENTER);
		pack();
	}

	// GUI Methods
	public Panel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new Panel();
			// The buttons are right-aligned, with Reply before OK.
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			buttonPanel.add(getReplyButton());
			buttonPanel.add(getOKButton());
		}
		return buttonPanel;
	}

	public TextArea getMessageArea() {
		if (messageArea == null) {
			messageArea = new TextArea(5, 42);
			// It is read-only because it shows a note that has already arrived.
			messageArea.setEditable(false);
		}
		return messageArea;
	}

	public Label getMessageLabel() {
		if (messageLabel == null) {
			// This reads the from field, so the constructor must store it before getMessagePanel
			// runs, which it does.
			messageLabel = new Label("Note from " + from + ":");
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

	public Button getOKButton() {
		if (OKButton == null) {
			OKButton = new Button("OK");
		}
		return OKButton;
	}

	public Button getReplyButton() {
		if (replyButton == null) {
			replyButton = new Button("Reply");
		}
		return replyButton;
	}
}
