/*
 * AWT frame for a running chat. It stacks two 10 by 50 text areas in equal rows, local on top and
 * remote below, with an Exit button at the bottom right. Each getter creates its widget once and
 * returns the cached instance.
 */
package zenvira.chat;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.TextArea;

public class Chat_MainG2J extends java.awt.Frame
{
	// Instance variables
	private java.lang.String user;

	private java.awt.Panel chatPanel = null;
	private java.awt.Panel buttonPanel = null;
	private java.awt.TextArea localArea = null;
	private java.awt.TextArea remoteArea = null;
	private java.awt.Button exitButton = null;

public Chat_MainG2J(java.lang.String user)
{
	super();
	this.user = user;
	this.setTitle("Chatting with " + user);
	this.setBackground(java.awt.Color.lightGray);
	this.setLayout(new BorderLayout());
	this.add(getChatPanel(), "Center");
	this.add(getButtonPanel(), "South");
	pack();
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
		buttonPanel.add(getExitButton());
	}
	return buttonPanel;
}
public Panel getChatPanel()
{
	if (chatPanel == null)
	{
		chatPanel = new java.awt.Panel();
		// Two rows and one column give both areas equal height; the local area is added first, so
		// it sits on top.
		chatPanel.setLayout(new GridLayout(2,1));
		chatPanel.add(getLocalArea());
		chatPanel.add(getRemoteArea());
	}
	return chatPanel;
}
public Button getExitButton()
{
	if (exitButton == null)
	{
		exitButton = new java.awt.Button("Exit");
	}
	return exitButton;
}
public TextArea getLocalArea()
{
	if (localArea == null)
	{
		localArea = new java.awt.TextArea(10,50);
		localArea.setBackground(new Color(40,0,70));
		localArea.setForeground(java.awt.Color.white);
		// Read-only so keystrokes do not change the text directly; Chat_Main applies each accepted
		// key itself and sends it to the peer.
		localArea.setEditable(false);
	}
	return localArea;
}
public TextArea getRemoteArea()
{
	if (remoteArea == null)
	{
		remoteArea = new java.awt.TextArea(10,50);
		remoteArea.setBackground(new Color(40,0,70));
		remoteArea.setForeground(java.awt.Color.white);
		// Read-only; only edits received from the peer are written here.
		remoteArea.setEditable(false);
	}
	return remoteArea;
}
}
