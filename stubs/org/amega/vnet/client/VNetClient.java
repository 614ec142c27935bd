// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.client;

import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.ConnectionInputEvent;
import org.amega.vnet.core.ConnectionStateEvent;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;
import org.amega.vnet.core.MessageHandler;
import org.amega.vnet.core.ReplyListener;
import org.amega.vnet.core.ThreadPool;

/**
 * Client of a VNet server: one link for messages, and extra proxy connections relayed by the
 * server between two clients.
 */
public class VNetClient {
	public static final int DEFAULT_PORT = 7070;

	private final VNCListener listener;
	private final ThreadPool pool = new ThreadPool();
	private final List<MessageHandler> handlers = new CopyOnWriteArrayList<MessageHandler>();
	private final Map<String, ReplyListener> replyListeners = new ConcurrentHashMap<String, ReplyListener>();
	private volatile Connection link;
	private String host;
	private int port;
	private String userName;

	public VNetClient(VNCListener listener) {
		this.listener = listener;
	}

	/** Logs in at "host[:port]" and returns the server's comma-separated list of users. */
	public String login(String hostPort, String user, String pass) throws VNCException {
		Connection conn = null;
		try {
			int colon = hostPort.lastIndexOf(':');
			String h = colon < 0 ? hostPort : hostPort.substring(0, colon);
			int p = colon < 0 ? DEFAULT_PORT : Integer.parseInt(hostPort.substring(colon + 1).trim());
			conn = new Connection(new Socket(h, p));
			MessageBuilder mb = new MessageBuilder(false);
			mb.addAction("vnet.login");
			mb.addVar("user", user);
			mb.addVar("pass", pass);
			conn.writeMessage(mb.getMessage());
			Message reply = conn.readMessage();
			if (reply.statusFail())
				throw new VNCException(reply.getErrorMessage());
			host = h;
			port = p;
			userName = user;
			conn.addConnectionInputListener(this::dispatch);
			conn.addConnectionStateListener(this::linkEnded);
			link = conn;
			pool.executeReflect(conn, "autoRead");
			return reply.getVar("users", "");
		} catch (VNCException e) {
			conn.close();
			throw e;
		} catch (Exception e) {
			if (conn != null)
				conn.close();
			throw new VNCException(e.toString());
		}
	}

	/** Closes the link; the VNCListener is not told of it. */
	public void logout() {
		Connection conn = link;
		link = null;
		if (conn != null)
			conn.close();
		replyListeners.clear();
	}

	public String getUserName() {
		return userName;
	}

	public void registerHandler(MessageHandler handler) {
		handlers.add(handler);
	}

	public String sendMessage(Message msg) throws VNCException {
		Connection conn = link;
		if (conn == null)
			throw new VNCException("Not logged in.");
		try {
			conn.writeMessage(msg);
		} catch (IOException e) {
			throw new VNCException(e.toString());
		}
		return msg.getRequestID();
	}

	/** Sends msg; its reply goes to replyListener. Returns the requestID it is registered under. */
	public String sendMessage(Message msg, ReplyListener replyListener) throws VNCException {
		String id = msg.getRequestID();
		replyListeners.put(id, replyListener);
		try {
			return sendMessage(msg);
		} catch (VNCException e) {
			replyListeners.remove(id);
			throw e;
		}
	}

	public void cancelReply(String requestID) {
		replyListeners.remove(requestID);
	}

	/** Opens a proxy connection for user; its "connID" property is the ID the peer joins with. */
	public Connection createProxyConn(String user) {
		MessageBuilder mb = new MessageBuilder(false);
		mb.addAction("vnet.proxy_create");
		mb.addFrom(userName);
		mb.addTo(user);
		return openProxy(mb.getMessage());
	}

	public Connection connectToProxyConn(String connID) {
		MessageBuilder mb = new MessageBuilder(false);
		mb.addAction("vnet.proxy_join");
		mb.addFrom(userName);
		mb.addVar("connID", connID);
		return openProxy(mb.getMessage());
	}

	private Connection openProxy(Message request) {
		Connection conn = null;
		try {
			conn = new Connection(new Socket(host, port));
			conn.writeMessage(request);
			Message reply = conn.readMessage();
			if (reply.statusFail()) {
				conn.close();
				return null;
			}
			conn.setProperty("connID", reply.getVar("connID"));
			return conn;
		} catch (Exception e) {
			if (conn != null)
				conn.close();
			return null;
		}
	}

	public ThreadPool getThreadPool() {
		return pool;
	}

	/** Dispatches a message read on the link. */
	private void dispatch(ConnectionInputEvent e) {
		Message msg = e.getMessage();
		String action = msg.getVar("action", "");
		if (action.equals("vnet.user_login")) {
			listener.VNSE_userLogin(msg.getVar("user"));
			return;
		}
		if (action.equals("vnet.user_logout")) {
			listener.VNSE_userLogout(msg.getVar("user"));
			return;
		}
		String replyID = msg.getVar("replyID");
		ReplyListener rl = replyID == null ? null : replyListeners.remove(replyID);
		if (rl != null) {
			pool.execute(() -> rl.deliverReply(msg));
			return;
		}
		Connection conn = (Connection) e.getSource();
		for (MessageHandler h : handlers)
			if (Arrays.asList(h.getActions()).contains(action)) {
				pool.execute(() -> h.handleMessage(msg, conn));
				return;
			}
	}

	/** The link ended without logout(). */
	private void linkEnded(ConnectionStateEvent e) {
		if (e.getState() == ConnectionStateEvent.CLOSED && e.getSource() == link) {
			link = null;
			replyListeners.clear();
			listener.VNCE_serverConnectionLost();
		}
	}
}
