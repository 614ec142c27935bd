import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Frame;
import java.awt.TextArea;
import java.awt.event.KeyEvent;

import org.junit.Test;

import zenvira.chat.Chat_InitG2J;
import zenvira.chat.Chat_MainG2J;
import zenvira.chat.Chat_ProcessG2J;

public class ChatTest extends AliceAndBob {

	Chat_InitG2J open() {
		Desk.comlet(alice, "bob", "Chat");
		return Desk.window(Chat_InitG2J.class, w -> w.getTitle().equals("Chat with bob:"));
	}

	static void send(Chat_InitG2J req, String subject) {
		Desk.onEDT(() -> req.getMessageArea().setText(subject));
		Desk.press(req.getRequestButton());
	}

	Chat_ProcessG2J incoming() {
		Desk.openIncoming(bob, "Chat request from alice");
		return Desk.window(Chat_ProcessG2J.class, w -> true);
	}

	/** Types s into area as key presses do. */
	static void type(TextArea area, String s) {
		Desk.onEDT(() -> {
			for (char c : s.toCharArray())
				area.dispatchEvent(new KeyEvent(area, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
						KeyEvent.VK_UNDEFINED, c));
		});
	}

	static void arrives(TextArea remote, String text) {
		Desk.waitFor("remote text " + text, () -> remote.getText().equals(text));
	}

	Chat_MainG2J[] chatting() {
		send(open(), "lunch");
		Chat_ProcessG2J req = incoming();
		assertEquals("lunch", req.getMessageArea().getText());
		Desk.press(req.getAcceptButton());
		return new Chat_MainG2J[] {
				Desk.window(Chat_MainG2J.class, w -> w.getTitle().equals("Chatting with bob")),
				Desk.window(Chat_MainG2J.class, w -> w.getTitle().equals("Chatting with alice")) };
	}

	@Test
	public void chatRequestAcceptEditsBothWaysAndExit() throws Exception {
		Chat_MainG2J[] chat = chatting();
		type(chat[0].getLocalArea(), "hi bob\n");
		arrives(chat[1].getRemoteArea(), "hi bob\n");
		type(chat[1].getLocalArea(), "hey");
		arrives(chat[0].getRemoteArea(), "hey");
		Desk.press(chat[0].getExitButton());
		assertEquals("Chat connection lost.", Desk.answerError("Chat"));
		Desk.waitFor("peer closed", () -> !chat[1].isVisible());
		assertFalse(chat[0].isVisible());
	}

	@Test
	public void editsInsertDeleteAndBatchArriveInOrder() throws Exception {
		Chat_MainG2J[] chat = chatting();
		TextArea local = chat[0].getLocalArea();
		type(local, "abcd\u007f\u0001");
		Desk.onEDT(() -> local.setCaretPosition(2));
		type(local, "\bX");
		Desk.onEDT(() -> local.setCaretPosition(0));
		type(local, "\b");
		assertEquals("aXcd", local.getText());
		arrives(chat[1].getRemoteArea(), "aXcd");
		Desk.onEDT(() -> local.setCaretPosition(4));
		String many = "0123456789".repeat(15);
		type(local, many);
		arrives(chat[1].getRemoteArea(), "aXcd" + many);
	}

	@Test
	public void iconifiedWindowShowsLastRemoteTextInTitle() throws Exception {
		Chat_MainG2J[] chat = chatting();
		Desk.onEDT(() -> chat[1].setState(Frame.ICONIFIED));
		type(chat[0].getLocalArea(), "see\nyou");
		Desk.waitFor("title", () -> chat[1].getTitle().equals(">see you"));
	}

	@Test
	public void declinedOrUnreachableRequestIsReported() throws Exception {
		Chat_InitG2J req = open();
		send(req, "lunch");
		Desk.waitFor("waiting", () -> req.getStatusField().getText().equals("Chat request sent, waiting for reply..."));
		Desk.press(incoming().getDeclineButton());
		assertEquals("The other user declined your request.", Desk.answerError("Chat"));
		Desk.waitFor("closed", () -> !req.isVisible());
		Chat_InitG2J late = open();
		Desk.fire(bob.gui.getLogoutMI(), "Logout");
		Desk.waitFor("bob gone", () -> alice.gui.getUserList().getItemCount() == 1);
		send(late, "later");
		assertEquals("User bob is not logged in.", Desk.answerError("Chat Error"));
	}
}
