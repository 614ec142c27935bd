package zenvira.sendnote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.amega.vnet.client.VNCException;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;
import org.amega.vnet.core.ReplyListener;

import util.ErrorDialog;

/**
 * Sender side. It sends the note and closes its window when the recipient acknowledges it.
 */
public class SendNote_Init implements ActionListener, ReplyListener {

	SendNote parent;
	String target;
	SendNote_InitG2J gui;
	boolean open = false;
	String requestID = null;

	public SendNote_Init(SendNote parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == gui.getCancelButton())
			gui_cancel();
		else if (e.getSource() == gui.getSendButton())
			gui_send();
	}

	/**
	 * The open flag makes this idempotent. A non-null errorType first shows an error dialog.
	 */
	public synchronized void close(String errorType, String errorMsg) {
		if (!open)
			return;
		if (errorType != null)
			new ErrorDialog(gui, errorType, errorMsg).show();
		if (requestID != null)
			parent.vnetclient.cancelReply(requestID);
		gui.setVisible(false);
		gui.dispose();
		open = false;
	}

	// The acknowledgement from SendNote.handleMessage, or the server's failure reply
	public synchronized void deliverReply(Message msg) {
		requestID = null;
		if (msg.statusFail())
			close("Send Note Error", msg.getErrorMessage());
		else
			close(null, null);
	}

	private synchronized void gui_cancel() {
		close(null, null);
	}

	private synchronized void gui_send() {
		// Locking the text and the button keeps the note from being sent twice.
		gui.getMessageArea().setEditable(false);
		gui.getSendButton().setEnabled(false);
		MessageBuilder msg = new MessageBuilder(true);
		msg.addAction("vnet.send_note");
		msg.addTo(target);
		msg.addFrom(parent.vnetclient.getUserName());
		msg.setBody(gui.getMessageArea().getText());
		try {
			requestID = parent.vnetclient.sendMessage(msg.getMessage(), this);
		} catch (VNCException e) {
			close("Send Note Error", "IO Error when sending note.");
		}
	}

	public void init(String target) {
		this.target = target;
		gui = new SendNote_InitG2J(target);
		gui.getCancelButton().addActionListener(this);
		gui.getSendButton().addActionListener(this);
		gui.addComponentListener(parent.wintracker);
		synchronized (parent.wintracker) {
			if (parent.wintracker.location != null)
				gui.setLocation(parent.wintracker.location);
			else
				gui.setLocation(200, 200);
		}
		gui.setVisible(true);
		// Set only after the window is shown. Until then close() does nothing.
		open = true;
	}
}
