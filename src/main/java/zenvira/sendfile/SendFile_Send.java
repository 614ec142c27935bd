/*
 * Sends a file over a connection as a series of data messages while a progress window shows the
 * bytes sent and offers an abort. The constructor builds the window, registers for incoming
 * messages, and then starts the connection's read loop and send on pool threads. The abort and ok
 * flags link those threads: send waits on this object until messageRead or gui_abort sets one of
 * them and calls notifyAll.
 */
package zenvira.sendfile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.ConnectionInputEvent;
import org.amega.vnet.core.ConnectionInputListener;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;

import util.ErrorDialog;

// This class also takes care of the GUI to show the progress. 
public class SendFile_Send implements ConnectionInputListener, ActionListener {

	SendFile parent;
	Connection conn;
	boolean abort = false;
	boolean ok = false;
	SendFile_SendG2J gui;

	public SendFile_Send(SendFile parent, Connection conn, String path, String file) {
		this.parent = parent;
		this.conn = conn;
		// Creating GUI
		gui = new SendFile_SendG2J(conn.getProperty("user"));
		gui.getFileField().setText(file);
		gui.getProgressField().setText("0");
		gui.getAbortButton().addActionListener(this);
		gui.addComponentListener(parent.wintracker);
		synchronized (parent.wintracker) {
			if (parent.wintracker.location != null) {
				gui.setLocation(parent.wintracker.location);
			} else {
				gui.setLocation(200, 200);
			}
		}
		gui.setVisible(true);
		// ---------
		String absfile = path + File.separator + file;
		// The listener is added before the read loop starts, so an early abort or OK from the peer
		// is not missed.
		conn.addConnectionInputListener(this);
		parent.vnetclient.getThreadPool().executeReflect(conn, "autoRead");
		parent.vnetclient.getThreadPool().executeReflect(this, "send", conn, absfile);
	}

	// GUI Action
	public void actionPerformed(ActionEvent evt) {
		if (evt.getSource() == gui.getAbortButton()) {
			gui_abort();
		}
	}

	// Aborts file transmission
	private synchronized void gui_abort() {
		// Send abort message
		MessageBuilder builder = new MessageBuilder(false);
		builder.addVar("command", "abort");
		try {
			conn.writeMessage(builder.getMessage());
		} catch (Exception exc) {
		}
		// The flag is set even if the abort message could not be written, so the local transfer
		// still stops.
		abort = true;
		notifyAll();
	}

	public synchronized void messageRead(ConnectionInputEvent evt) {
		Message msg = evt.getMessage();
		// A peer abort closes the connection at once and wakes send, which then skips EOF and
		// reports an abort.
		if (msg.getVar("command", "").equals("abort")) {
			abort = true;
			conn.close();
			notifyAll();
		}
		if (msg.getVar("command", "").equals("OK")) {
			ok = true;
			notifyAll();
		}
	}

	public void send(Connection conn, String filename) {
		String error = null;
		BufferedInputStream in = null;
		byte buf[] = new byte[4096];
		try {
			in = new BufferedInputStream(new FileInputStream(filename));
			int total = 0;
			// Each pass sends up to 4096 bytes, so a 10000-byte file goes as 4096, 4096 and 1808,
			// and the progress field reads 4096, 8192, then 10000.
			for (int bytes = in.read(buf); (bytes >= 0) && (abort == false); bytes = in.read(buf)) {
				MessageBuilder builder = new MessageBuilder(false);
				builder.addVar("command", "data");
				// The copy is exactly the read length, so the last, shorter chunk carries no stale
				// bytes left from the previous read.
				byte data[] = new byte[bytes];
				System.arraycopy(buf, 0, data, 0, bytes);
				builder.setBody(data);
				conn.writeMessage(builder.getMessage());
				total += bytes;
				gui.getProgressField().setText(String.valueOf(total));
			}
			in.close();
			// send EOF
			if (abort == false) {
				MessageBuilder builder = new MessageBuilder(false);
				builder.addVar("command", "EOF");
				conn.writeMessage(builder.getMessage());
			}
			// wait for OK
			synchronized (this) {
				while (abort == false && ok == false) {
					wait();
				}
			}
		} catch (Exception exc) {
			if (in != null) {
				try {
					in.close();
				} catch (Exception exc_) {
				}
			}
			// Failures after an abort, such as a write to a connection the peer has closed, are
			// reported as an abort rather than as an error.
			if (abort == false) {
				error = "Error while sending file!";
			}
		}
		if (error == null) {
			if (abort == true) {
				new ErrorDialog(this.gui, "Send File", "File transfer aborted!").show();
			} else {
				new ErrorDialog(this.gui, "Send File", "File transfer successful!").show();
			}
		} else {
			new ErrorDialog(this.gui, "Send File Error", error).show();
		}
		// clean up
		conn.close();
		gui.setVisible(false);
		gui.dispose();
	}

}
