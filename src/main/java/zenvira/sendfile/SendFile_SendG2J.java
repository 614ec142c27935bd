/*
 * Builds the progress window for a file transfer, with the file name across the top and a row
 * below holding the byte count and an Abort button. Each getter creates its widget on the first
 * call and returns the same instance afterwards, so the caller fills fields and attaches listeners
 * to exactly the components on screen.
 */
package zenvira.sendfile;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

// Progress window for 'Send File'
public class SendFile_SendG2J extends Frame {
	private String to;
	// GUI Declares
	private Panel filePanel;
	private Label fileLabel;
	private TextField fileField;
	private Panel buttonPanel;
	private Label progressLabel;
	private TextField progressField;
	private Button abortButton;

	public SendFile_SendG2J(String to) {
		this.to = to;
		setTitle("Sending File to " + to + ":");
		setBackground(java.awt.Color.lightGray);
		setLayout(new BorderLayout());
		// The getters called here create every widget before pack sizes the frame to their
		// preferred sizes.
		add(getFilePanel(), BorderLayout.NORTH);
		add(getButtonPanel(), BorderLayout.SOUTH);
		pack();
	}

	// GUI Methods
	public Button getAbortButton() {
		if (abortButton == null) {
			abortButton = new Button("Abort");
		}
		return abortButton;
	}

	public Panel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new Panel() {
				// Insets run top, left, bottom, right, which gives this row a wider right margin
				// of 10.
				Insets insets = new Insets(5, 5, 5, 10);

				public Insets getInsets() {
					return insets;
				}
			};
			buttonPanel.setLayout(new BorderLayout());
			buttonPanel.add(getProgressLabel(), BorderLayout.WEST);
			buttonPanel.add(getProgressField(), BorderLayout.CENTER);
			buttonPanel.add(getAbortButton(), BorderLayout.EAST);
		}
		return buttonPanel;
	}

	public TextField getFileField() {
		if (fileField == null) {
			// It is 25 columns wide and read-only, so it only shows which file is being sent.
			fileField = new TextField(25);
			fileField.setEditable(false);
		}
		return fileField;
	}

	public Label getFileLabel() {
		if (fileLabel == null) {
			fileLabel = new Label("Filename:");
		}
		return fileLabel;
	}

	public Panel getFilePanel() {
		if (filePanel == null) {
			filePanel = new Panel() {
				Insets insets = new Insets(10, 5, 5, 5);

				public Insets getInsets() {
					return insets;
				}
			};
			filePanel.setLayout(new BorderLayout());
			filePanel.add(getFileLabel(), BorderLayout.WEST);
			filePanel.add(getFileField(), BorderLayout.CENTER);
		}
		return filePanel;
	}

	public TextField getProgressField() {
		if (progressField == null) {
			// No column count is given, so in the CENTER of the row it takes whatever width the
			// label and button leave.
			progressField = new TextField();
			progressField.setEditable(false);
		}
		return progressField;
	}

	public Label getProgressLabel() {
		if (progressLabel == null) {
			progressLabel = new Label("Bytes sent:");
		}
		return progressLabel;
	}
}
