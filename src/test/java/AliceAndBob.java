import org.junit.After;
import org.junit.Before;

/** Base of the comlet tests: alice and bob logged in to a fresh server, each listing the other. */
public abstract class AliceAndBob {
	Desk desk;
	ComCenter alice;
	ComCenter bob;

	@Before
	public void setUp() throws Exception {
		desk = new Desk();
		alice = desk.online("alice");
		bob = desk.online("bob");
		Desk.waitFor("bob listed", () -> alice.gui.getUserList().getItemCount() == 2);
	}

	@After
	public void tearDown() throws Exception {
		desk.close();
	}
}
