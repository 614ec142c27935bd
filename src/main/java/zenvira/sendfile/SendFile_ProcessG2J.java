/*
 * Builds the receiver's offer frame. The top holds a read-only file-name row, the center holds a
 * read-only description area above the Decline and Accept buttons, and the bottom holds a
 * read-only status line. Getters create each component on the first call and cache it, so
 * SendFile_Process gets the same buttons when it adds listeners and compares event sources. Unlike
 * the sender's frame, there is no file-picking button and the description cannot be edited.
 */
package zenvira.sendfile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class SendFile_ProcessG2J extends Frame {

	
	/**
	 * Sender name passed to the constructor; the frame title is built from it.
	 */
	private String from;

	private Panel filePanel;
	private Label fileLabel;
	private TextField fileField;
	private Panel messagePanel;
	private Label messageLabel;
	private TextArea messageArea;
	private Panel buttonPanel;
	private Button declineButton;
	private Button acceptButton;
	private TextField statusField;

	public SendFile_ProcessG2J(String from) {
		
		this.from = from;
		
		setTitle("File from "+from+":");
		
		setBackground(Color.lightGray);
		
		setLayout(new BorderLayout());
		
		add(getFilePanel(), BorderLayout.NORTH);
		add(getMessagePanel(), BorderLayout.CENTER);
		add(getStatusField(), BorderLayout.SOUTH);
		
		// Sizes the frame from its parts before SendFile_Process positions and shows it.
		pack();
	}
	
	
	
	public Button getAcceptButton() {
		if (this.acceptButton == null) {
			this.acceptButton = new Button("Accept");
		}
		return this.acceptButton;
	}
	
	
	/**
	 * Decline is added before Accept, so with right alignment Accept sits at the far right.
	 */
	public Panel getButtonPanel() {
		if (this.buttonPanel == null) {
			this.buttonPanel = new Panel();
			
			this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			
			this.buttonPanel.add(getDeclineButton());
			this.buttonPanel.add(getAcceptButton());
		}
		return this.buttonPanel;
	}
	
	
	
	public Button getDeclineButton() {
		if (this.declineButton == null) {
			this.declineButton = new Button("Decline");
		}
		return this.declineButton;
	}
	
	
	
	public TextField getFileField() {
		if (this.fileField == null) {
			this.fileField = new TextField();
			this.fileField.setEditable(false);
		}
		return this.fileField;
	}
	
	
	
	public Label getFileLabel() {
		if (this.fileLabel == null) {
			this.fileLabel = new Label("File:");
		}
		return this.fileLabel;
	}
	
	
	
	public Panel getFilePanel() {
		if (this.filePanel == null) {
			// An anonymous Panel overrides getInsets to leave 10 pixels above and 5 on the other
			// three sides.
			this.filePanel = new Panel() {
				
				Insets insets = new Insets(10,5,5,5);
				
				public Insets getInsets() {
					return this.insets;
				}
			};
			
			this.filePanel.setLayout(new BorderLayout());
			this.filePanel.add(getFileLabel(), BorderLayout.WEST);
			// With no button in the east, the name field fills the rest of the row.
			this.filePanel.add(getFileField(), BorderLayout.CENTER);
		}
		return this.filePanel;
	}
	
	
	
	public TextArea getMessageArea() {
		if (this.messageArea == null) {
			this.messageArea = new TextArea(3, 42);
			// Read-only, because SendFile_Process fills it with the offer's body for display.
			this.messageArea.setEditable(false);
		}
		return this.messageArea;
	}
	
	
	
	public Label getMessageLabel() {
		if (this.messageLabel == null) {
			this.messageLabel = new Label("Description:");
			this.messageLabel.setFont(new Font("sansserif", Font.PLAIN, 14));
		}
		return this.messageLabel;
	}
	
	
	
	public Panel getMessagePanel() {
		if (this.messagePanel == null) {
			this.messagePanel = new Panel();
			this.messagePanel.setLayout(new BorderLayout());
			
			this.messagePanel.add(getMessageLabel(), BorderLayout.NORTH);
			this.messagePanel.add(getMessageArea(), BorderLayout.CENTER);
			// The buttons sit below the description, inside the center region of the frame.
			this.messagePanel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return this.messagePanel;
	}
	
	
	
	public TextField getStatusField() {
		if (this.statusField == null) {
			this.statusField = new TextField();
			this.statusField.setEditable(false);
		}
		return this.statusField;
	}
}
