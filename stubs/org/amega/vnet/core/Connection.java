// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One socket that carries Messages. autoRead hands each message read to the input listeners, and
 * tells the state listeners CLOSED when the stream ends without close() having been called here.
 */
public class Connection {
	private final Socket socket;
	private final DataInputStream in;
	private final DataOutputStream out;
	private volatile boolean closed = false;
	private final Map<String, String> properties = Collections.synchronizedMap(new HashMap<String, String>());
	private final List<ConnectionInputListener> inputListeners = new CopyOnWriteArrayList<ConnectionInputListener>();
	private final List<ConnectionStateListener> stateListeners = new CopyOnWriteArrayList<ConnectionStateListener>();

	public Connection(Socket socket) throws IOException {
		this.socket = socket;
		in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
	}

	public void writeMessage(Message msg) throws IOException {
		synchronized (out) {
			msg.write(out);
			out.flush();
		}
	}

	/** Blocks for the next message; throws IOException (EOFException) when the stream ends. */
	public Message readMessage() throws IOException {
		synchronized (in) {
			return Message.read(in);
		}
	}

	public void autoRead() {
		try {
			while (true) {
				ConnectionInputEvent e = new ConnectionInputEvent(this, readMessage());
				for (ConnectionInputListener l : inputListeners)
					l.messageRead(e);
			}
		} catch (IOException e) {
			if (!closed) {
				ConnectionStateEvent se = new ConnectionStateEvent(this, ConnectionStateEvent.CLOSED);
				for (ConnectionStateListener l : stateListeners)
					l.stateChanged(se);
			}
		}
	}

	/**
	 * Copies every byte read here to peer as it comes, then ends peer's output (half-close) so that
	 * all earlier bytes still reach it. Used by the server to join two proxy connections.
	 */
	public void relayTo(Connection peer) {
		byte[] buf = new byte[8192];
		try {
			for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
				synchronized (peer.out) {
					peer.out.write(buf, 0, n);
					peer.out.flush();
				}
			}
		} catch (IOException e) {
		}
		try {
			peer.socket.shutdownOutput();
		} catch (IOException e) {
		}
	}

	public void close() {
		closed = true;
		try {
			socket.close();
		} catch (IOException e) {
		}
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	public String getProperty(String name, String def) {
		String value = properties.get(name);
		return value == null ? def : value;
	}

	public void addConnectionInputListener(ConnectionInputListener l) {
		inputListeners.add(l);
	}

	public void removeConnectionInputListener(ConnectionInputListener l) {
		inputListeners.remove(l);
	}

	public void addConnectionStateListener(ConnectionStateListener l) {
		stateListeners.add(l);
	}

	public void removeConnectionStateListener(ConnectionStateListener l) {
		stateListeners.remove(l);
	}
}
