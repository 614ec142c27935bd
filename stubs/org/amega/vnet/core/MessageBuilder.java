// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Builds a Message. A builder made with expectReply true gives the message a fresh requestID.
 */
public class MessageBuilder {
	private final Message msg = new Message();

	public MessageBuilder(boolean expectReply) {
		if (expectReply)
			msg.addVar("requestID", UUID.randomUUID().toString());
	}

	public void addAction(String action) {
		msg.addVar("action", action);
	}

	public void addTo(String to) {
		msg.addVar("to", to);
	}

	public void addFrom(String from) {
		msg.addVar("from", from);
	}

	public void addReplyID(String replyID) {
		msg.addVar("replyID", replyID);
	}

	public void addVar(String name, String value) {
		msg.addVar(name, value);
	}

	public void setBody(String body) {
		msg.body = body.getBytes(StandardCharsets.UTF_8);
	}

	public void setBody(byte[] body) {
		msg.body = body;
	}

	public Message getMessage() {
		return msg;
	}
}
