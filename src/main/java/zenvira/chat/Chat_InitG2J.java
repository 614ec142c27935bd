/*
 * AWT frame for composing a chat request. It holds a large Chat Subject label, an editable
 * three-row text area, Cancel and Send Request buttons aligned right, and a read-only status line
 * at the bottom. Each component getter builds its widget on the first call and returns the same
 * instance afterwards, so Chat_Init can compare event sources against getter results.
 */
package zenvira.chat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class Chat_InitG2J extends java.awt.Frame
{
	// Instance variables
	private java.lang.String to;

	private java.awt.Panel messagePanel = null;
	private java.awt.Label messageLabel = null;
	private java.awt.TextArea messageArea = null;
	private java.awt.Panel buttonPanel = null;
	private java.awt.Button cancelButton = null;
	private java.awt.Button requestButton = null;
	private java.awt.TextField statusField = null;
	
public Chat_InitG2J(java.lang.String to)
{
	super();
	this.to = to;
	this.setTitle("Chat with " + to + ":");
	this.setBackground(java.awt.Color.lightGray);
	this.setLayout(new BorderLayout());
	// Building the panel here calls every getter below it, so all widgets exist before pack sizes
	// the frame, and later getter calls never create new ones.
	this.add(getMessagePanel(), "Center");
	this.add(getStatusField(), "South");
	pack();
}
public Panel getButtonPanel()
{
	if (buttonPanel == null) 
	{
		buttonPanel = new java.awt.Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(getCancelButton());
		buttonPanel.add(getRequestButton());
	}
	return buttonPanel;
}
public Button getCancelButton()
{
	if (cancelButton == null)
	{
		cancelButton = new java.awt.Button("Cancel");
	}
	return cancelButton;
}
public TextArea getMessageArea()
{
	if (messageArea == null)
	{
		// Three rows by 42 columns, left editable so the user can type the subject that Chat_Init
		// sends as the message body.
		messageArea = new java.awt.TextArea(3,42);
	}
	return messageArea;
}
public Label getMessageLabel()
{
	if (messageLabel == null)
	{
		messageLabel = new java.awt.Label("Chat Subject:");
		messageLabel.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 18));
	}
	return messageLabel;
}
public Panel getMessagePanel()
{
	if (messagePanel == null)
	{
		messagePanel = new java.awt.Panel();
		messagePanel.setLayout(new BorderLayout());
		messagePanel.add(getMessageLabel(), "North");
		messagePanel.add(getMessageArea(), "Center");
		messagePanel.add(getButtonPanel(), "South");
	}
	return messagePanel;
}
public Button getRequestButton()
{
	if (requestButton == null)
	{
		requestButton = new java.awt.Button("Send Request");
	}
	return requestButton;
}
public TextField getStatusField()
{
	if (statusField == null)
	{
		statusField = new java.awt.TextField();
		statusField.setEditable(false);
	}
	return statusField;
}
}
