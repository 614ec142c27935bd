/*
 * Builds the note window from a message and reacts to its two buttons. process() must run first,
 * since it creates gui and stores msg, which actionPerformed and close() both use. The window
 * position comes from the shared parent.wintracker, read under its lock.
 */
package zenvira.sendnote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.amega.vnet.core.Message;

/**
 * Shows a received note. Reply closes it and opens a new note to the sender.
 */
public class SendNote_Process implements ActionListener {

	SendNote parent;
	Message msg;
	SendNote_ProcessG2J gui;

	public SendNote_Process(SendNote parent) {
		this.parent = parent;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == gui.getOKButton())
			close();
		else if (e.getSource() == gui.getReplyButton()) {
			// The received note is closed before initAction runs, so it is already hidden once the
			// reply window is up.
			close();
			parent.initAction(msg.getFrom());
		}
	}

	public void close() {
		gui.setVisible(false);
		gui.dispose();
	}

	public void process(Message msg) {
		this.msg = msg;
		gui = new SendNote_ProcessG2J(msg.getFrom());
		gui.getMessageArea().setText(msg.getBodyAsString());
		gui.getOKButton().addActionListener(this);
		gui.getReplyButton().addActionListener(this);
		gui.addComponentListener(parent.wintracker);
		synchronized (parent.wintracker) {
			if (parent.wintracker.location != null)
				gui.setLocation(parent.wintracker.location);
			else
				gui.setLocation(200, 200);
		}
		gui.setVisible(true);
	}
}
