/*
 * Builds the progress frame for an incoming file. The top holds a read-only file-name row, and the
 * bottom holds the byte-count label, a read-only count field and an Abort button. Getters create
 * each component on the first call and cache it, so SendFile_Receive updates and listens to the
 * same instances that the frame shows.
 */
package zenvira.sendfile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class SendFile_ReceiveG2J extends Frame {

	
	/**
	 * Sender name passed to the constructor; the frame title is built from it.
	 */
	private String from;

	private Panel filePanel;
	private Label fileLabel;
	private TextField fileField;
	private Panel buttonPanel;
	private Label progressLabel;
	private TextField progressField;
	private Button abortButton;

	public SendFile_ReceiveG2J(String from) {
		
		this.from = from;
		
		setTitle("Receiving File from "+from+":");
		
		setBackground(Color.lightGray);
		
		setLayout(new BorderLayout());
		
		add(getFilePanel(), BorderLayout.NORTH);
		// There is no center component, so pack sizes the frame from these two rows alone.
		add(getButtonPanel(), BorderLayout.SOUTH);
		
		pack();
	}
	
	
	
	public Button getAbortButton() {
		if (this.abortButton == null) {
			this.abortButton = new Button("Abort");
		}
		return this.abortButton;
	}
	
	
	public Panel getButtonPanel() {
		if (this.buttonPanel == null) {
			this.buttonPanel = new Panel() {
				
				// Leaves 5 pixels on the top, left and bottom and 10 on the right, keeping Abort
				// away from the right edge.
				Insets insets = new Insets(5,5,5,10);
				
				public Insets getInsets() {
					return this.insets;
				}
			};
			
			this.buttonPanel.setLayout(new BorderLayout());
			this.buttonPanel.add(getProgressLabel(), BorderLayout.WEST);
			this.buttonPanel.add(getProgressField(), BorderLayout.CENTER);
			this.buttonPanel.add(getAbortButton(), BorderLayout.EAST);
		}
		return this.buttonPanel;
	}
	
	
	
	public TextField getFileField() {
		if (this.fileField == null) {
			// 25 columns sets the preferred width that pack uses for the file row.
			this.fileField = new TextField(25);
			this.fileField.setEditable(false);
		}
		return this.fileField;
	}
	
	
	
	public Label getFileLabel() {
		if (this.fileLabel == null) {
			this.fileLabel = new Label("Filename:");
		}
		return this.fileLabel;
	}
	
	
	
	public Panel getFilePanel() {
		if (this.filePanel == null) {
			this.filePanel = new Panel() {
				
				Insets insets = new Insets(10,5,5,5);
				
				public Insets getInsets() {
					return this.insets;
				}
			};
			
			this.filePanel.setLayout(new BorderLayout());
			this.filePanel.add(getFileLabel(), BorderLayout.WEST);
			this.filePanel.add(getFileField(), BorderLayout.CENTER);
		}
		return this.filePanel;
	}
	
	
	
	public TextField getProgressField() {
		if (this.progressField == null) {
			// In the center of the BorderLayout, the count field stretches between the label and
			// Abort.
			this.progressField = new TextField();
			this.progressField.setEditable(false);
		}
		return this.progressField;
	}
	
	
	
	public Label getProgressLabel() {
		if (this.progressLabel == null) {
			this.progressLabel = new Label("Bytes received:");
		}
		return this.progressLabel;
	}
}
