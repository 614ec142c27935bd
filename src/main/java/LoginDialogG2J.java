import java.awt.Insets;

/** 
 * Code for a generic dialog asking for a user, password and a host parameter,
 * to be used for connecting to a client/server application.
 */
public class LoginDialogG2J extends java.awt.Dialog {
	private java.awt.Panel mainPanel;
	private java.awt.Panel labelPanel;
	private java.awt.Label hostLabel;
	private java.awt.Label userLabel;
	private java.awt.Label passLabel;
	private java.awt.Panel inputPanel;
	private java.awt.TextField hostInput;
	private java.awt.TextField userInput;
	private java.awt.TextField passInput;
	private java.awt.Panel buttonPanel;
	private java.awt.Panel buttonPanel2;
	private java.awt.Button OKButton;
	private java.awt.Button cancelButton;
/**
 * Constructor for a modal Dialog.
 * @param parent java.awt.Dialog
 */
public LoginDialogG2J(java.awt.Dialog parent) {
	// Modal, so showing the dialog blocks the caller until the dialog is hidden.
	super(parent, "ComCenter Login", true);
	// User interface initialization
	init_LoginDialogG2J();
}
/**
 * Constructor for a modal Dialog.
 * @param parent java.awt.Frame
 */
public LoginDialogG2J(java.awt.Frame parent) {
	super(parent, "ComCenter Login", true);
	// User interface initialization
	init_LoginDialogG2J();
}
/**
 * Return  the ButtonPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getButtonPanel() {
	if (buttonPanel == null) {
		buttonPanel = new java.awt.Panel();
		// The FlowLayout wrapper keeps the button pair at its preferred size and centered, instead
		// of stretching it across the dialog.
		buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.CENTER));
		buttonPanel.add(getButtonPanel2());
	}
	return buttonPanel;
}
/**
 * Return  the ButtonPanel2 property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getButtonPanel2() {
	if (buttonPanel2 == null) {
		buttonPanel2 = new java.awt.Panel();
		// One row with any number of columns and a 10-pixel gap, so OK and Cancel get equal
		// widths.
		buttonPanel2.setLayout(new java.awt.GridLayout(1, 0, 10, 0));
		buttonPanel2.add(getOKButton());
		buttonPanel2.add(getCancelButton());
	}
	return buttonPanel2;
}
/**
 * Return  the CancelButton property value.
 * @return java.awt.Button
 */
public java.awt.Button getCancelButton() {
	if (cancelButton == null) {
		cancelButton = new java.awt.Button();
		cancelButton.setLabel("Cancel");
	}
	return cancelButton;
}
/**
 * Return  the HostInput property value.
 * @return java.awt.TextField
 */
public java.awt.TextField getHostInput() {
	if (hostInput == null) {
		hostInput = new java.awt.TextField(20);
	}
	return hostInput;
}
/**
 * Return  the HostLabel property value.
 * @return java.awt.Label
 */
public java.awt.Label getHostLabel() {
	if (hostLabel == null) {
		hostLabel = new java.awt.Label();
		hostLabel.setText("Host");
	}
	return hostLabel;
}
/**
 * Return  the InputPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getInputPanel() {
	if (inputPanel == null) {
		inputPanel = new java.awt.Panel();
		// Fields are added in the same order as the labels in getLabelPanel. Both grids have one
		// column, so each label lines up with its field.
		inputPanel.setLayout(new java.awt.GridLayout(0, 1));
		inputPanel.add(getHostInput());
		inputPanel.add(getUserInput());
		inputPanel.add(getPassInput());
	}
	return inputPanel;
}
/**
 * Return  the LabelPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getLabelPanel() {
	if (labelPanel == null) {
		labelPanel = new java.awt.Panel();
		labelPanel.setLayout(new java.awt.GridLayout(0, 1));
		labelPanel.add(getHostLabel());
		labelPanel.add(getUserLabel());
		labelPanel.add(getPassLabel());
	}
	return labelPanel;
}
/**
 * Return  the MainPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getMainPanel() {
	if (mainPanel == null) {
		// Overriding getInsets gives the panel a 10-pixel margin on every side.
		mainPanel = new java.awt.Panel() {
			Insets insets = new Insets(10, 10, 10, 10);
			public Insets getInsets() {
				return insets;
			}
		};
		mainPanel.setLayout(new java.awt.BorderLayout());
		mainPanel.add(getLabelPanel(), "West");
		mainPanel.add(getInputPanel(), "Center");
	}
	return mainPanel;
}
/**
 * Return  the OKButton property value.
 * @return java.awt.Button
 */
public java.awt.Button getOKButton() {
	if (OKButton == null) {
		OKButton = new java.awt.Button();
		OKButton.setLabel("OK");
	}
	return OKButton;
}
/**
 * Return  the PassInput property value.
 * @return java.awt.TextField
 */
public java.awt.TextField getPassInput() {
	if (passInput == null) {
		passInput = new java.awt.TextField(20);
		// Only the display is masked. getText still returns the typed text.
		passInput.setEchoChar('*');
	}
	return passInput;
}
/**
 * Return  the PassLabel property value.
 * @return java.awt.Label
 */
public java.awt.Label getPassLabel() {
	if (passLabel == null) {
		passLabel = new java.awt.Label();
		passLabel.setText("Password");
	}
	return passLabel;
}
/**
 * Return  the UserInput property value.
 * @return java.awt.TextField
 */
public java.awt.TextField getUserInput() {
	if (userInput == null) {
		userInput = new java.awt.TextField(20);
	}
	return userInput;
}
/**
 * Return  the UserLabel property value.
 * @return java.awt.Label
 */
public java.awt.Label getUserLabel() {
	if (userLabel == null) {
		userLabel = new java.awt.Label();
		userLabel.setText("UserName");
	}
	return userLabel;
}
/**
 * Initializes the user interface.
 */
private void init_LoginDialogG2J() {
	setBackground(java.awt.Color.lightGray);
	setLayout(new java.awt.BorderLayout());
	add(getMainPanel(), "North");
	add(getButtonPanel(), "South");
	// The size is fixed once at construction, and LoginDialog.show uses it to center the dialog.
	pack();
}
}
