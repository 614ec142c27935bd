package zenvira.sendnote;

import zenvira.ZenviRa;
import zenvira.ZenviRaContext;

import org.amega.vnet.client.VNCException;
import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;

import util.WindowTracker;

/**
 *
 * SendNote allows you to send simple messages to other users.
 *
 */

public class SendNote extends ZenviRa {

	WindowTracker wintracker = new WindowTracker(); // Keeps track of windows
	// positions
	static final String actions[] = { "vnet.send_note" }; // Registers action 'vnet.send_note'

	public SendNote(ZenviRaContext context) {
		super(context);
	}

	// Registers action 'vnet.send_note'
	public String[] getActions() {
		return actions;
	}

	// Creates an 'action string' to inform the user
	public String getEventString(Message message) {
		return "Note from " + message.getFrom();
	}

	// Returns the ZenviRa's id
	public String getID() {
		return "send_note";
	}

	// Returns the ZenviRa's name
	public String getName() {
		return "Send Note";
	}

	// Handles notes received from VNet and sends a reply
	public void handleMessage(Message message, Connection conn) {
		super.context.incomingZenviRaAction(message, getEventString(message), getID());
		// The reply has no body and acts only as an acknowledgment. It carries the request ID so
		// the sender can match it.
		MessageBuilder builder = new MessageBuilder(false);
		builder.addAction("reply");
		builder.addReplyID(message.getRequestID());
		builder.addTo(message.getFrom());
		builder.addFrom(super.vnetclient.getUserName());
		try {
			super.vnetclient.sendMessage(builder.getMessage());
		} catch (VNCException exc) {
			// A failed reply is only logged; the note has already been handed to the context.
			System.out.println("SendNote: " + exc.getMessage());
		}
	}

	// Lets the init class proceed with the action
	public void initAction(String to) {
		// A new init object per call gives each note window its own state.
		new SendNote_Init(this).init(to);
	}

	// Lets the process class proceed with the action
	public void processAction(Message message) {
		// A new process object per received note keeps each displayed note independent.
		new SendNote_Process(this).process(message);
	}

}
