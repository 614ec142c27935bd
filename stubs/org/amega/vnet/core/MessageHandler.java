// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

/** Receives the incoming messages whose action is among getActions(). */
public interface MessageHandler {
	String[] getActions();

	void handleMessage(Message msg, Connection conn);
}
