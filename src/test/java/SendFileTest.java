/*
 * Drives file transfer between alice and bob end to end. offer() takes alice through the comlet
 * window and the file picker and opens bob's request, then each test accepts, declines or aborts
 * it. Files are random bytes in a TemporaryFolder, and an accepted transfer must match byte for
 * byte. Both sides' result dialogs are answered before the windows and files are checked.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.FileDialog;
import java.awt.TextField;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import zenvira.sendfile.SendFile_InitG2J;
import zenvira.sendfile.SendFile_ProcessG2J;
import zenvira.sendfile.SendFile_ReceiveG2J;
import zenvira.sendfile.SendFile_SendG2J;

public class SendFileTest extends AliceAndBob {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Answers the FileDialog with that title as a user typing a path into it does. */
	static void pick(String title, File dir, String name) {
		// The last TextField in the FileDialog is taken as the file name field, and firing an
		// ActionEvent on it acts as pressing Enter there.
		FileDialog d = Desk.window(FileDialog.class, w -> w.getTitle().equals(title));
		List<TextField> fields = Desk.all(d, TextField.class);
		TextField selection = fields.get(fields.size() - 1);
		String path = new File(dir, name).getPath();
		Desk.onEDT(() -> selection.setText(path));
		Desk.fire(selection, path);
	}

	/** alice offers file to bob with a description; returns bob's request window. */
	SendFile_ProcessG2J offer(File file) {
		Desk.comlet(alice, "bob", "Send File");
		SendFile_InitG2J init = Desk.window(SendFile_InitG2J.class, w -> w.getTitle().equals("Send File to bob:"));
		// Send stays disabled until a file is chosen, which is why the test waits for it to enable
		// after pick.
		assertFalse(init.getSendButton().isEnabled());
		Desk.press(init.getFileButton());
		pick("Select File", file.getParentFile(), file.getName());
		Desk.waitFor("file chosen", () -> init.getSendButton().isEnabled());
		assertEquals(file.getName(), init.getFileField().getText());
		Desk.onEDT(() -> init.getMessageArea().setText("the report"));
		Desk.press(init.getSendButton());
		Desk.openIncoming(bob, "File from alice");
		return Desk.window(SendFile_ProcessG2J.class, w -> true);
	}

	File randomFile(int size) throws Exception {
		byte[] data = new byte[size];
		// Seeding with the size makes the bytes repeatable for a given size.
		// TemporaryFolder.newFolder throws if "out" already exists, so each test makes one file.
		new Random(size).nextBytes(data);
		File f = new File(tmp.newFolder("out"), "report.bin");
		Files.write(f.toPath(), data);
		return f;
	}

	@Test
	public void acceptedFileArrivesWhole() throws Exception {
		File sent = randomFile(300000);
		SendFile_ProcessG2J req = offer(sent);
		assertEquals("report.bin", req.getFileField().getText());
		assertEquals("the report", req.getMessageArea().getText());
		Desk.press(req.getAcceptButton());
		File dir = tmp.newFolder("in");
		FileDialog save = Desk.window(FileDialog.class, w -> w.getTitle().equals("Save As"));
		// The Save As dialog offers the sender's file name as its default.
		assertEquals("report.bin", save.getFile());
		pick("Save As", dir, "copy.bin");
		SendFile_SendG2J sending = Desk.window(SendFile_SendG2J.class, w -> true);
		SendFile_ReceiveG2J receiving = Desk.window(SendFile_ReceiveG2J.class, w -> true);
		assertEquals("File transfer successful!", Desk.answerError("Send File"));
		assertEquals("File transfer successful!", Desk.answerError("Receive File"));
		// Both progress fields end at the full 300000 bytes.
		assertEquals("300000", sending.getProgressField().getText());
		assertEquals("300000", receiving.getProgressField().getText());
		assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File(dir, "copy.bin").toPath()));
	}

	@Test
	public void declinedFileIsReported() throws Exception {
		Desk.press(offer(randomFile(10)).getDeclineButton());
		assertEquals("The other user declined your file.", Desk.answerError("Send File"));
	}

	@Test
	public void abortEndsBothSides() throws Exception {
		// 64 << 20 is 64 MiB, large enough that bob can abort while bytes still flow; waiting for
		// nonzero progress makes the abort fall mid-transfer.
		File sent = randomFile(64 << 20);
		Desk.press(offer(sent).getAcceptButton());
		pick("Save As", tmp.newFolder("in"), "copy.bin");
		SendFile_ReceiveG2J receiving = Desk.window(SendFile_ReceiveG2J.class, w -> true);
		Desk.waitFor("bytes", () -> !receiving.getProgressField().getText().equals("0"));
		Desk.press(receiving.getAbortButton());
		assertEquals("File transfer aborted!", Desk.answerError("Send File"));
		assertEquals("File transfer aborted!", Desk.answerError("Receive File"));
		Desk.waitFor("receiver closed", () -> !receiving.isVisible());
		// The aborted copy stays on disk, shorter than the source.
		assertTrue(new File(tmp.getRoot(), "in/copy.bin").length() < sent.length());
	}
}
