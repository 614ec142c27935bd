/*
 * AWT frame showing an incoming chat request. It holds a large Chat Subject label, a read-only
 * three-row text area that Chat_Process fills with the request body, Decline and Accept buttons
 * aligned right, and a read-only status line at the bottom. Each getter builds its widget on the
 * first call and caches it, so every later call returns the same instance and Chat_Process can
 * match event sources with ==.
 */
package zenvira.chat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;

public class Chat_ProcessG2J extends java.awt.Frame
{
	// Instance variables
	private java.lang.String from;

	private java.awt.Panel messagePanel = null;
	private java.awt.Label messageLabel = null;
	private java.awt.TextArea messageArea = null;
	private java.awt.Panel buttonPanel = null;
	private java.awt.Button declineButton = null;
	private java.awt.Button acceptButton = null;
	private java.awt.TextField statusField = null;
	
public Chat_ProcessG2J(java.lang.String from)
{
	super();
	this.from = from;
	this.setTitle("Chat Request from " + from + ":");
	this.setBackground(java.awt.Color.lightGray);
	this.setLayout(new BorderLayout());
	// Adding the message panel calls every getter below it, so all widgets exist once the
	// constructor finishes and pack can size the frame.
	this.add(getMessagePanel(), "Center");
	this.add(getStatusField(), "South");
	pack();
}
/**
 * Return the AcceptButton property value.
 * @return java.awt.Button
 */
public Button getAcceptButton()
{
	if (acceptButton == null)
	{
		acceptButton = new java.awt.Button("Accept");
	}
	return acceptButton;
}
/**
 * Return the ButtonPanel property value.
 * @return java.awt.Panel
 */
public Panel getButtonPanel()
{
	if (buttonPanel == null) 
	{
		buttonPanel = new java.awt.Panel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		// Decline is added first, so Accept sits at the far right.
		buttonPanel.add(getDeclineButton());
		buttonPanel.add(getAcceptButton());
	}
	return buttonPanel;
}
/**
 * Return the DeclineButton property value.
 * @return java.awt.Button
 */
public Button getDeclineButton()
{
	if (declineButton == null)
	{
		declineButton = new java.awt.Button("Decline");
	}
	return declineButton;
}
/**
 * Return the MessageArea property value.
 * @return java.awt.TextArea
 */
public TextArea getMessageArea()
{
	if (messageArea == null)
	{
		messageArea = new java.awt.TextArea(3,42);
		// Read-only because it only displays the sender's subject.
		messageArea.setEditable(false);
	}
	return messageArea;
}
/**
 * Return the MessageLabel property value.
 * @return java.awt.Label
 */
public Label getMessageLabel()
{
	if (messageLabel == null)
	{
		messageLabel = new java.awt.Label("Chat Subject:");
		messageLabel.setFont(new java.awt.Font("sansserif", java.awt.Font.PLAIN, 18));
	}
	return messageLabel;
}
/**
 * Return the MessagePanel property value.
 * @return java.awt.Panel
 */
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
/**
 * Return the StatusField property value.
 * @return java.awt.TextField
 */
public TextField getStatusField()
{
	if (statusField == null)
	{
		statusField = new java.awt.TextField();
		// Read-only; Chat_Process writes its prompts and progress here.
		statusField.setEditable(false);
	}
	return statusField;
}
}
