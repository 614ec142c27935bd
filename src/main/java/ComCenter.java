/*
 * Builds the client's main window, loads zenvira plug-ins by reflection and routes every menu,
 * button and list action through one actionPerformed dispatcher. The VNetClient is created with
 * this object as its listener, so server events such as a lost connection or a user login or
 * logout update the user list, the status fields and the title. Zenvira instances queue incoming
 * messages through incomingZenviRaAction. The incoming list and incomingEvents are changed
 * together under incomingLock, so a selected row index finds its message, which is then handed to
 * its zenvira by the stored ID. updateTitle is called after each change to show the pending event
 * and user counts.
 */
import zenvira.ZenviRa;
import zenvira.ZenviRaContext;

import java.awt.Button;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import org.amega.vnet.client.VNCException;
import org.amega.vnet.client.VNCListener;
import org.amega.vnet.client.VNetClient;
import org.amega.vnet.core.Message;

import util.ErrorDialog;
import util.JavaConsole;

/**
 * Client for VNetServer.
 *
 */

public class ComCenter
implements ZenviRaContext, VNCListener, ActionListener {

	JavaConsole console;
	ComCenterG2J gui;
	VNetClient vnetclient;
	Properties config;
	/**
	 * Built-in zenvira classes; any names from the "comlets" config property are appended after
	 * these, so the built-ins are created and get their buttons first.
	 */
	static final String zenviraNames = "zenvira.sendnote.SendNote,"
										+"zenvira.chat.Chat,"
										+"zenvira.sendfile.SendFile";

	/**
	 * Maps ZenviRa.getID() to the ZenviRa instance and is guarded by zenviraLock. A later zenvira with
	 * the same ID replaces the earlier entry, but both still get a button.
	 */
	Map comlets;
	Object zenviraLock;

	/**
	 * Guards incomingEvents together with the rows of the incoming list, which must stay in the
	 * same order so that row i and element i describe the same message.
	 */
	Object incomingLock;
	Vector incomingEvents;


	public ComCenter() {
		console = new JavaConsole("Java Console");
		gui = new ComCenterG2J();
		vnetclient = new VNetClient(this);
		config = new Properties();

		comlets = new HashMap();
		zenviraLock = new Object();

		incomingLock = new Object();
		incomingEvents = new Vector();

		// A missing or unreadable comcenter.cfg only prints a warning; config stays empty, so
		// every later getProperty falls back to its default or null.
		try (FileInputStream in = new FileInputStream("comcenter.cfg")) {
			config.load(in);
		} catch (IOException e) {
			System.out.println("warning: could not load config file (comcenter.cfg)");
		}

		gui.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				System.exit(0);
			}
		});
		gui.getLoginMI().addActionListener(this);
		gui.getLogoutMI().addActionListener(this);
		gui.getExitMI().addActionListener(this);
		gui.getJavaConsoleMI().addActionListener(this);
		gui.getIncomingList().addActionListener(this);

		Container zenviRaButtonPanel = gui.getZenviRaButtonPanel();
		String comletNames = config.getProperty("comlets");
		// Example: comlets=a.B gives
		// "zenvira.sendnote.SendNote,zenvira.chat.Chat,zenvira.sendfile.SendFile,a.B".
		if (comletNames == null)
			comletNames = zenviraNames;
		else
			comletNames = zenviraNames + "," + comletNames;
		Class[] params = new Class[1];
		Object[] args = new Object[1];
		// Comlets must have a public constructor taking a ZenviRaContext.
		params[0] = ZenviRaContext.class;
		args[0] = this;
		// StringTokenizer drops empty tokens, so doubled or trailing commas add nothing, but
		// spaces around a name are kept and become part of the class name looked up.
		StringTokenizer st = new StringTokenizer(comletNames, ",");
		while (st.hasMoreTokens()) {
			String zenviraClassName = st.nextToken();
			try {
				// A class that fails any of the catches below prints one message and is skipped,
				// so the remaining classes still load.
				ZenviRa zenvira = (ZenviRa) Class.forName(zenviraClassName)
												.getConstructor(params)
												.newInstance(args);
				Button b = new Button(zenvira.getName());
				// The action command carries the ID, and actionPerformed uses it to find the
				// zenvira in the map.
				b.setActionCommand(zenvira.getID());
				b.addActionListener(this);
				zenviRaButtonPanel.add(b);
				synchronized (zenviraLock) {
					comlets.put(zenvira.getID(), zenvira);
				}
			} catch (ClassNotFoundException e) {
				System.out.println("ZenviRa not found: " + zenviraClassName);
			} catch (NoSuchMethodException e) {
				System.out.println("Not a ZenviRa: " + zenviraClassName);
			} catch (ClassCastException e) {
				System.out.println("Not a ZenviRa: " + zenviraClassName);
			} catch (Exception e) {
				// Also catches exceptions thrown by the zenvira constructor itself.
				System.out.println("Error creating ZenviRa: " + e.toString());
			}
		}

		// Starts in the same offline state that gui_logout and VNCE_serverConnectionLost restore.
		updateTitle();
		gui.getStatusField().setText("Offline");
		gui.getNameField().setText("");
		gui.getLoginMI().setEnabled(true);
		gui.getLogoutMI().setEnabled(false);

		gui.setVisible(true);
	}

// VNCListener implementation

	public void VNCE_serverConnectionLost() {
		gui.getStatusField().setText("Offline");
		gui.getNameField().setText("");
		gui.getLoginMI().setEnabled(true);
		gui.getLogoutMI().setEnabled(false);
		gui.getUserList().removeAll();
		updateTitle();
	}

	public void VNSE_userLogin(String username){
		gui.getUserList().add(username);
		updateTitle();
	}

	public void VNSE_userLogout(String username){
		// java.awt.List.remove(String) removes only the first row with that name.
		gui.getUserList().remove(username);
		updateTitle();
	}

// ActionListener implementation

	public void actionPerformed(ActionEvent e) {
		// Sources are compared by identity, which works because each ComCenterG2J getter returns
		// the same component on every call.
		if (e.getSource() == gui.getLoginMI()) {
			gui_login();
		} else if (e.getSource() == gui.getLogoutMI()) {
			gui_logout();
		} else if (e.getSource() == gui.getExitMI()) {
			gui_exit();
		} else if (e.getSource() == gui.getJavaConsoleMI()) {
			gui_showJavaConsole();
		} else if (e.getSource() == gui.getIncomingList()) {
			gui_processIncoming();
		} else {
			// Any other source is a zenvira button. The click is ignored unless a zenvira matches
			// and a user is selected.
			ZenviRa zenvira;
			synchronized (zenviraLock) {
				zenvira = (ZenviRa) comlets.get(e.getActionCommand());
			}
			// getSelectedItem returns null when no user row is selected, which makes the click do
			// nothing.
			String toUser = gui.getUserList().getSelectedItem();
			if (zenvira != null && toUser != null)
				zenvira.initAction(toUser);
		}
	}

// ZenviRaContext implementation

	public VNetClient getVNetClient() {
		return vnetclient;
	}

// GUI methods

	private void gui_exit() {
		System.exit(0);
	}

	private void gui_login() {
		login();
	}

	private void gui_logout() {
		vnetclient.logout();
		gui.getStatusField().setText("Offline");
		gui.getNameField().setText("");
		gui.getLoginMI().setEnabled(true);
		gui.getLogoutMI().setEnabled(false);
		gui.getUserList().removeAll();
		updateTitle();
	}

	/**
	 * The incoming list fires this on a double-click or Enter on a row; the row and the vector
	 * entry at that index are removed in the same locked block so both stay aligned.
	 */
	private void gui_processIncoming() {
		Message message;
		synchronized (incomingLock) {
			int index = gui.getIncomingList().getSelectedIndex();
			gui.getIncomingList().remove(index);
			message = (Message) incomingEvents.remove(index);
			updateTitle();
		}
		ZenviRa zenvira;
		synchronized (zenviraLock) {
			// Routes the event to the zenvira whose ID incomingZenviRaAction stored under
			// "zenvira_id".
			zenvira = (ZenviRa) comlets.get(message.getVar("zenvira_id"));
		}
		zenvira.processAction(message);
	}

	private void gui_showJavaConsole() {
		console.setVisible(true);
	}

	public void incomingZenviRaAction(Message m, String desc, String zenviraID) {
		synchronized (incomingLock) {
			// The ID travels inside the message under "zenvira_id" so gui_processIncoming can find
			// the handling zenvira later.
			m.addPrefix("zenvira_id", zenviraID);
			incomingEvents.add(m);
			gui.getIncomingList().add(desc);
			updateTitle();
		}
	}

// Other methods

	public boolean login() {
		LoginDialog login = new LoginDialog(gui);
		String users = "";
		boolean success = false;
		login.setHost(config.getProperty("default_host", ""));
		login.setUser(config.getProperty("default_user", ""));
		login.setPass(config.getProperty("default_pass", ""));
		// Each failed login shows an error and loops back to the same dialog, which keeps the last
		// typed values; only success or Cancel leaves the loop.
		while (true) {
			login.show();
			if (login.cancelled())
				return false;

			try {
				users = vnetclient.login(login.getHost(),
											login.getUser(),
											login.getPass());

				gui.getUserList().removeAll();
				// The server's reply is a comma-separated list of user names that replaces the
				// current user list.
				StringTokenizer st = new StringTokenizer(users, ",");
				while (st.hasMoreTokens())
					gui.getUserList().add(st.nextToken());

				gui.getStatusField().setText("Online");
				gui.getNameField().setText(vnetclient.getUserName());
				gui.getLoginMI().setEnabled(false);
				gui.getLogoutMI().setEnabled(true);
				updateTitle();

				return true;
			} catch (VNCException e) {
				(new ErrorDialog(login, "Login", e.getMessage())).show();
			}
		}
	}

	/**
	 * The window is shown by the constructor, then the login dialog opens over it straight away.
	 */
	public static void main(String[] args) {
		(new ComCenter()).login();
	}

	/**
	 * Example: 2 pending events and 5 users give "[2/5] ComCenter"; with both at zero the title is
	 * plain "ComCenter".
	 */
	public void updateTitle() {
		int nrIncoming = incomingEvents.size();
		int nrUsers = gui.getUserList().getItemCount();
		if (nrIncoming > 0 || nrUsers > 0)
			gui.setTitle("[" + nrIncoming + "/" + nrUsers + "] ComCenter");
		else
			gui.setTitle("ComCenter");
	}

}
