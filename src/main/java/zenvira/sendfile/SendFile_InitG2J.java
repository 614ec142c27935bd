/*
 * Builds the sender's frame. The top holds a file row with a read-only name field and a Select
 * File button, the center holds the description area above Cancel and Send File, and the bottom
 * holds a read-only status line. Each getter creates its component on the first call and caches it
 * in its field, so later calls return the same instance. SendFile_Init relies on this when it adds
 * listeners and compares event sources against the getters.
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

public class SendFile_InitG2J extends Frame {

	
	/**
	 * Target name passed to the constructor; the frame title is built from it.
	 */
	private String to;

	private Panel filePanel;
	private Label fileLabel;
	private TextField fileField;
	private Button fileButton;
	private Panel messagePanel;
	private Label messageLabel;
	private TextArea messageArea;
	private Panel buttonPanel;
	private Button cancelButton;
	private Button sendButton;
	private TextField statusField;

	public SendFile_InitG2J(String to) {
		
		this.to = to;
		
		setTitle("Send File to "+to+":");
		
		setBackground(Color.lightGray);
		
		setLayout(new BorderLayout());
		
		// Each panel getter pulls in its own children. The button panel is reached only through
		// getMessagePanel.
		add(getFilePanel(), BorderLayout.NORTH);
		add(getMessagePanel(), BorderLayout.CENTER);
		add(getStatusField(), BorderLayout.SOUTH);
		
		// pack sizes the frame from the preferred sizes, such as the 3-by-42 description area,
		// before init positions and shows it.
		pack();
	}
	
	
	
	public Panel getButtonPanel() {
		if (this.buttonPanel == null) {
			this.buttonPanel = new Panel();
			
			// Right alignment keeps Cancel and Send File together at the right edge, with Send
			// File rightmost.
			this.buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
			
			this.buttonPanel.add(getCancelButton());
			this.buttonPanel.add(getSendButton());
		}
		return this.buttonPanel;
	}
	
	
	
	public Button getCancelButton() {
		if (this.cancelButton == null) {
			this.cancelButton = new Button("Cancel");
		}
		return this.cancelButton;
	}
	
	
	
	public Button getFileButton() {
		if (this.fileButton == null) {
			this.fileButton = new Button("Select File");
		}
		return this.fileButton;
	}
	
	
	
	public TextField getFileField() {
		if (this.fileField == null) {
			this.fileField = new TextField();
			// Read-only, so the file name can change only through the Select File dialog.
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
			// An anonymous Panel overrides getInsets to leave 10 pixels above and 5 on the left,
			// bottom and right.
			this.filePanel = new Panel() {
				
				Insets insets = new Insets(10,5,5,5);
				
				public Insets getInsets() {
					return this.insets;
				}
			};
			
			this.filePanel.setLayout(new BorderLayout());
			this.filePanel.add(getFileLabel(), BorderLayout.WEST);
			this.filePanel.add(getFileField(), BorderLayout.CENTER);
			this.filePanel.add(getFileButton(), BorderLayout.EAST);
		}
		return this.filePanel;
	}
	
	
	
	public TextArea getMessageArea() {
		if (this.messageArea == null) {
			// 3 rows by 42 columns. It is left editable so the user can type the description;
			// gui_send locks it.
			this.messageArea = new TextArea(3, 42);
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
			this.messagePanel.add(getButtonPanel(), BorderLayout.SOUTH);
		}
		return this.messagePanel;
	}
	
	public Button getSendButton() {
		if (this.sendButton == null) {
			this.sendButton = new Button("Send File");
		}
		return this.sendButton;
	}
	
	
	
	public TextField getStatusField() {
		if (this.statusField == null) {
			this.statusField = new TextField();
			this.statusField.setEditable(false);
		}
		return this.statusField;
	}
}
