// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.util.EventObject;

/** A change of a Connection's state; CLOSED (2) means the connection ended. */
public class ConnectionStateEvent extends EventObject {
	public static final int CLOSED = 2;
	private final int state;

	public ConnectionStateEvent(Connection source, int state) {
		super(source);
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
