// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.util.EventObject;

/** One message read from a Connection. */
public class ConnectionInputEvent extends EventObject {
	private final Message message;

	public ConnectionInputEvent(Connection source, Message message) {
		super(source);
		this.message = message;
	}

	public Message getMessage() {
		return message;
	}
}
