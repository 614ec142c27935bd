/*
 * Checks ComCenter's own window through its login lifecycle: starting offline, cancelled, refused
 * and successful logins, presence as others come and go or the server stops, and settings read
 * from comcenter.cfg. Each test gets a fresh Desk server, and tearDown deletes the config file and
 * disposes every window. Logins run on their own thread through Desk.startLogin while the test
 * answers the dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ComCenterTest {
	Desk desk;
	/**
	 * The path is relative to the working directory, and deleting it in tearDown keeps the extra
	 * comlets of the config test out of later tests.
	 */
	File cfg = new File("comcenter.cfg");

	@Before
	public void setUp() throws Exception {
		desk = new Desk();
	}

	@After
	public void tearDown() throws Exception {
		cfg.delete();
		desk.close();
	}

	/**
	 * The cast assumes every child of the panel is a Button; any other component there would throw
	 * ClassCastException.
	 */
	static List<String> buttons(ComCenter cc) {
		List<String> labels = new ArrayList<String>();
		for (Component c : cc.gui.getZenviRaButtonPanel().getComponents())
			labels.add(((Button) c).getLabel());
		return labels;
	}

	@Test
	public void startOpensOfflineWithComletsThenLoginDialog() throws Exception {
		ComCenter cc = new ComCenter();
		assertEquals(List.of("Send Note", "Chat", "Send File"), buttons(cc));
		assertEquals("Offline", cc.gui.getStatusField().getText());
		assertEquals("ComCenter", cc.gui.getTitle());
		// login() blocks until the dialog is answered, so it runs off the test thread and its
		// result is read only after Cancel; false means no login.
		FutureTask<Boolean> login = Desk.startLogin(cc);
		Desk.press(Desk.loginDialog(cc).getCancelButton());
		assertFalse(login.get(10, TimeUnit.SECONDS));
		assertEquals("Offline", cc.gui.getStatusField().getText());
	}

	@Test
	public void loginFillsUsersStatusAndTitle() throws Exception {
		ComCenter cc = desk.online("alice");
		assertEquals("Online", cc.gui.getStatusField().getText());
		assertEquals("alice", cc.gui.getNameField().getText());
		assertEquals("alice", cc.gui.getUserList().getItem(0));
		// The second bracketed number follows the users online: [0/1] here, [0/2] once bob joins
		// in the presence test.
		assertEquals("[0/1] ComCenter", cc.gui.getTitle());
		assertFalse(cc.gui.getLoginMI().isEnabled());
	}

	@Test
	public void refusedLoginShowsErrorAndReopensWithValuesKept() throws Exception {
		desk.online("alice");
		ComCenter cc = new ComCenter();
		FutureTask<Boolean> login = Desk.startLogin(cc);
		LoginDialog d = Desk.loginDialog(cc);
		// Each failed try shows an error and then a fresh login dialog, so the same FutureTask
		// stays pending through all three tries until Cancel.
		Desk.submit(d, desk.host(), "");
		assertEquals("Please enter a user name.", Desk.answerError("Login"));
		Desk.submit(Desk.loginDialog(cc), desk.host(), "alice");
		assertEquals("User alice is already logged in.", Desk.answerError("Login"));
		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
		// connection is refused.
		int closedPort;
		try (ServerSocket s = new ServerSocket(0)) {
			closedPort = s.getLocalPort();
		}
		Desk.submit(Desk.loginDialog(cc), "localhost:" + closedPort, "carol");
		assertTrue(Desk.answerError("Login").contains("Connection refused"));
		assertEquals("carol", Desk.loginDialog(cc).getUser());
		assertEquals("localhost:" + closedPort, d.getHost());
		Desk.press(d.getCancelButton());
		assertFalse(login.get(10, TimeUnit.SECONDS));
		assertEquals("Offline", cc.gui.getStatusField().getText());
	}

	@Test
	public void presenceFollowsLoginsLogoutsAndServerEnd() throws Exception {
		ComCenter alice = desk.online("alice");
		ComCenter bob = desk.online("bob");
		java.awt.List users = alice.gui.getUserList();
		Desk.waitFor("bob listed", () -> alice.gui.getTitle().equals("[0/2] ComCenter"));
		assertEquals("bob", users.getItem(1));
		Desk.fire(bob.gui.getLogoutMI(), "Logout");
		Desk.waitFor("bob gone", () -> alice.gui.getTitle().equals("[0/1] ComCenter"));
		assertEquals("alice", users.getItem(0));
		Desk.waitFor("bob offline", () -> bob.gui.getStatusField().getText().equals("Offline"));
		// Stopping the server ends alice's link, which clears her list, resets the title and
		// enables Login again.
		desk.server.close();
		Desk.waitFor("offline", () -> alice.gui.getTitle().equals("ComCenter"));
		assertEquals("Offline", alice.gui.getStatusField().getText());
		assertEquals(0, users.getItemCount());
		assertTrue(alice.gui.getLoginMI().isEnabled());
	}

	@Test
	public void configAddsComletsAndLoginDefaultsAndConsoleShowsLog() throws Exception {
		try (FileWriter w = new FileWriter(cfg)) {
			// The comlets line holds an unknown class, an empty entry and Chat again: the unknown
			// one is skipped with a console line, the empty one adds nothing, and Chat gets a
			// second button.
			w.write("default_host=" + desk.host() + "\ndefault_user=dora\ncomlets=no.Such,,zenvira.chat.Chat\n");
		}
		ComCenter cc = new ComCenter();
		assertEquals(List.of("Send Note", "Chat", "Send File", "Chat"), buttons(cc));
		Desk.fire(cc.gui.getJavaConsoleMI(), "Java Console");
		Desk.waitFor("console", () -> cc.console.isVisible());
		assertTrue(cc.console.getTextArea().getText().contains("ZenviRa not found: no.Such\n"));
		FutureTask<Boolean> login = Desk.startLogin(cc);
		// OK with nothing typed logs in with default_host and default_user from the file, so the
		// name shown is dora.
		Desk.press(Desk.loginDialog(cc).getOKButton());
		assertTrue(login.get(10, TimeUnit.SECONDS));
		assertEquals("dora", cc.gui.getNameField().getText());
	}
}
