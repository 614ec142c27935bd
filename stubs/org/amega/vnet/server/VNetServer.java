// Stand-in for the VNet server (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.server;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.amega.vnet.client.VNetClient;
import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;

/**
 * A small VNet server. A socket starts with one of three messages: vnet.login opens a user's link,
 * over which every message goes on to the user named in "to"; vnet.proxy_create parks the socket
 * under a new connID; vnet.proxy_join with that connID joins the two and relays their bytes.
 * It keeps no accounts: any password is accepted.
 */
public class VNetServer {
	private final ServerSocket serverSocket;
	/** Logged-in users and their links; logins and logouts are announced under its lock. */
	private final Map<String, Connection> users = new ConcurrentHashMap<String, Connection>();
	private final Map<String, Connection> proxySlots = new ConcurrentHashMap<String, Connection>();

	public VNetServer(int port) throws IOException {
		serverSocket = new ServerSocket(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Accepts connections on a background thread. */
	public void start() {
		spawn(this::acceptLoop);
	}

	/** Stops accepting and ends every link and parked proxy connection. */
	public void close() throws IOException {
		serverSocket.close();
		for (Connection c : users.values())
			c.close();
		for (Connection c : proxySlots.values())
			c.close();
	}

	private void acceptLoop() {
		try {
			while (true) {
				Socket s = serverSocket.accept();
				spawn(() -> serve(s));
			}
		} catch (IOException e) {
		}
	}

	private static void spawn(Runnable r) {
		Thread t = new Thread(r, "vnet-server");
		t.setDaemon(true);
		t.start();
	}

	private void serve(Socket s) {
		Connection conn;
		try {
			conn = new Connection(s);
		} catch (IOException e) {
			return;
		}
		try {
			Message first = conn.readMessage();
			String action = first.getVar("action", "");
			if (action.equals("vnet.login"))
				session(conn, first.getVar("user", ""));
			else if (action.equals("vnet.proxy_create"))
				createProxy(conn);
			else if (action.equals("vnet.proxy_join"))
				joinProxy(conn, first.getVar("connID", ""));
			else
				conn.close();
		} catch (IOException e) {
			conn.close();
		}
	}

	private void session(Connection conn, String user) throws IOException {
		synchronized (users) {
			String error = null;
			if (user.isEmpty())
				error = "Please enter a user name.";
			else if (users.containsKey(user))
				error = "User " + user + " is already logged in.";
			if (error != null) {
				conn.writeMessage(status("fail", error).getMessage());
				conn.close();
				return;
			}
			users.put(user, conn);
			MessageBuilder reply = status("ok", null);
			reply.addVar("users", String.join(",", users.keySet()));
			conn.writeMessage(reply.getMessage());
			announce("vnet.user_login", user);
		}
		try {
			while (true)
				route(conn, conn.readMessage());
		} catch (IOException e) {
			synchronized (users) {
				users.remove(user);
				announce("vnet.user_logout", user);
			}
			conn.close();
		}
	}

	/** Passes msg on to the user named in "to"; a request that can't be delivered gets a failure reply. */
	private void route(Connection sender, Message msg) {
		String to = msg.getVar("to");
		Connection dest = to == null ? null : users.get(to);
		if (dest != null) {
			try {
				dest.writeMessage(msg);
				return;
			} catch (IOException e) {
			}
		}
		if (msg.getRequestID() != null) {
			MessageBuilder reply = status("fail", "User " + to + " is not logged in.");
			reply.addAction("reply");
			reply.addReplyID(msg.getRequestID());
			reply.addTo(msg.getFrom());
			try {
				sender.writeMessage(reply.getMessage());
			} catch (IOException e) {
			}
		}
	}

	/** Tells every logged-in user but the one named of that user's login or logout. */
	private void announce(String action, String user) {
		MessageBuilder mb = new MessageBuilder(false);
		mb.addAction(action);
		mb.addVar("user", user);
		for (Map.Entry<String, Connection> e : users.entrySet()) {
			if (e.getKey().equals(user))
				continue;
			try {
				e.getValue().writeMessage(mb.getMessage());
			} catch (IOException ex) {
			}
		}
	}

	private void createProxy(Connection conn) throws IOException {
		String id = UUID.randomUUID().toString();
		proxySlots.put(id, conn);
		MessageBuilder reply = status("ok", null);
		reply.addVar("connID", id);
		conn.writeMessage(reply.getMessage());
	}

	private void joinProxy(Connection conn, String id) throws IOException {
		Connection peer = proxySlots.remove(id);
		if (peer == null) {
			conn.writeMessage(status("fail", "Unknown connection ID.").getMessage());
			conn.close();
			return;
		}
		conn.writeMessage(status("ok", null).getMessage());
		AtomicInteger ended = new AtomicInteger();
		Runnable end = () -> {
			if (ended.incrementAndGet() == 2) {
				conn.close();
				peer.close();
			}
		};
		spawn(() -> {
			peer.relayTo(conn);
			end.run();
		});
		conn.relayTo(peer);
		end.run();
	}

	private static MessageBuilder status(String status, String error) {
		MessageBuilder mb = new MessageBuilder(false);
		mb.addVar("status", status);
		if (error != null)
			mb.addVar("error", error);
		return mb;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : VNetClient.DEFAULT_PORT;
		VNetServer server = new VNetServer(port);
		System.out.println("VNet server listening on port " + server.getPort());
		server.acceptLoop();
	}
}
