import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.MenuComponent;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.amega.vnet.server.VNetServer;

import util.ErrorDialog;

/**
 * Runs a VNet server on a free loopback port and drives ComCenters on it as a user would: windows
 * are found among Window.getWindows() and their buttons pressed by ActionEvents.
 */
class Desk {
	final VNetServer server;

	Desk() throws IOException {
		server = new VNetServer(0);
		server.start();
	}

	String host() {
		return "localhost:" + server.getPort();
	}

	/** Starts a ComCenter and logs it in as user. */
	ComCenter online(String user) throws Exception {
		ComCenter cc = new ComCenter();
		FutureTask<Boolean> login = startLogin(cc);
		submit(loginDialog(cc), host(), user);
		assertTrue(login.get(10, TimeUnit.SECONDS));
		return cc;
	}

	void close() throws IOException {
		server.close();
		for (Window w : Window.getWindows())
			w.dispose();
	}

	static FutureTask<Boolean> startLogin(ComCenter cc) {
		FutureTask<Boolean> task = new FutureTask<Boolean>(cc::login);
		new Thread(task).start();
		return task;
	}

	static LoginDialog loginDialog(ComCenter cc) {
		return window(LoginDialog.class, d -> d.getOwner() == cc.gui);
	}

	static void submit(LoginDialog d, String host, String user) {
		onEDT(() -> {
			d.setHost(host);
			d.setUser(user);
			d.setPass("pw");
		});
		press(d.getOKButton());
	}

	/** Selects user in cc's list and presses the comlet button with that label. */
	static void comlet(ComCenter cc, String user, String label) {
		java.awt.List users = cc.gui.getUserList();
		onEDT(() -> {
			for (int i = 0; i < users.getItemCount(); i++)
				if (users.getItem(i).equals(user))
					users.select(i);
		});
		for (Component c : cc.gui.getZenviRaButtonPanel().getComponents())
			if (((Button) c).getLabel().equals(label))
				press((Button) c);
	}

	/** Waits for the incoming event desc in cc's list and double-clicks it. */
	static void openIncoming(ComCenter cc, String desc) {
		java.awt.List incoming = cc.gui.getIncomingList();
		waitFor(desc, () -> incoming.getItemCount() > 0 && incoming.getItem(0).equals(desc));
		onEDT(() -> incoming.select(0));
		fire(incoming, desc);
	}

	static void press(Button b) {
		fire(b, b.getActionCommand());
	}

	/** Dispatches an ActionEvent from source on the event thread, as a click does. */
	static void fire(Object source, String command) {
		EventQueue.invokeLater(() -> {
			ActionEvent e = new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command);
			if (source instanceof Component)
				((Component) source).dispatchEvent(e);
			else
				((MenuComponent) source).dispatchEvent(e);
		});
	}

	static void onEDT(Runnable r) {
		try {
			EventQueue.invokeAndWait(r);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for a visible window of that type that matches. */
	static <T extends Window> T window(Class<T> type, Predicate<T> match) {
		Object[] found = new Object[1];
		waitFor(type.getSimpleName(), () -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isVisible() && looping(w) && match.test(type.cast(w))) {
					found[0] = w;
					return true;
				}
			return false;
		});
		return type.cast(found[0]);
	}

	/**
	 * Whether a modal dialog's show() has reached its event loop: hidden before that, the dialog
	 * would leave show() blocked for good, which no user's click is fast enough to do.
	 */
	static boolean looping(Window w) {
		if (!(w instanceof Dialog) || !((Dialog) w).isModal())
			return true;
		try {
			Field loop = Dialog.class.getDeclaredField("secondaryLoop");
			loop.setAccessible(true);
			return loop.get(w) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the ErrorDialog whose title starts so, presses its OK and returns its message. */
	static String answerError(String title) {
		ErrorDialog d = window(ErrorDialog.class, e -> e.getTitle().startsWith(title));
		press(all(d, Button.class).get(0));
		waitFor("dialog closed", () -> !d.isVisible());
		return all(d, Label.class).get(0).getText();
	}

	/** The components of that type within c, depth first. */
	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				fail("interrupted");
			}
		}
	}
}
