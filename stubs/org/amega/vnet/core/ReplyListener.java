// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

/** Receives the one reply to a message sent with it. */
public interface ReplyListener {
	void deliverReply(Message msg);
}
