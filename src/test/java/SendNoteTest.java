/*
 * Covers the note comlet between alice and bob. A delivered note closes alice's window once bob
 * has opened it, and bob's Reply swaps his window for a new note to alice. A note to a user who
 * has logged out gets the server's refusal in an error dialog.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import zenvira.sendnote.SendNote_InitG2J;
import zenvira.sendnote.SendNote_ProcessG2J;

public class SendNoteTest extends AliceAndBob {
	@Test
	public void noteIsDeliveredOpenedAndAnswered() {
		Desk.comlet(alice, "bob", "Send Note");
		SendNote_InitG2J note = Desk.window(SendNote_InitG2J.class, w -> w.getTitle().equals("Send Note to bob:"));
		Desk.onEDT(() -> note.getMessageArea().setText("Lunch at noon?"));
		Desk.press(note.getSendButton());
		Desk.openIncoming(bob, "Note from alice");
		Desk.waitFor("acknowledged", () -> !note.isVisible());
		SendNote_ProcessG2J shown = Desk.window(SendNote_ProcessG2J.class, w -> true);
		assertEquals("Note from alice:", shown.getTitle());
		assertEquals("Lunch at noon?", shown.getMessageArea().getText());
		assertEquals("[0/2] ComCenter", bob.gui.getTitle());
		Desk.press(shown.getReplyButton());
		SendNote_InitG2J reply = Desk.window(SendNote_InitG2J.class, w -> w.getTitle().equals("Send Note to alice:"));
		assertFalse(shown.isVisible());
		Desk.press(reply.getCancelButton());
		Desk.waitFor("cancelled", () -> !reply.isVisible());
	}

	@Test
	public void noteToUserWhoLeftShowsServerError() {
		Desk.comlet(alice, "bob", "Send Note");
		SendNote_InitG2J note = Desk.window(SendNote_InitG2J.class, w -> true);
		Desk.fire(bob.gui.getLogoutMI(), "Logout");
		// The note window was opened while bob was still online, so waiting until he leaves
		// alice's list makes sure the server refuses the send.
		Desk.waitFor("bob gone", () -> alice.gui.getUserList().getItemCount() == 1);
		Desk.press(note.getSendButton());
		assertEquals("User bob is not logged in.", Desk.answerError("Send Note Error"));
		Desk.waitFor("closed", () -> !note.isVisible());
	}
}
