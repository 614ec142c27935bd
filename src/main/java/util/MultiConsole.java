/*
 * Redirects the standard output and error streams so that bytes written to them become strings
 * delivered to registered listeners. Adding the first listener calls init, which creates one
 * instance per stream and installs it behind a PrintStream. Each instance keeps a multicaster
 * chain of listeners. The original streams are not kept, so output reaches only these listeners.
 */
package util;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Replaces System.out and System.err with streams that pass everything
 * written to them on to any number of listeners.
 * This class is a pipeline: Stream -> MultiConsole -> ConsoleOutputListener
 */
public class MultiConsole extends OutputStream {
	private static MultiConsole stdout = null;
	private static MultiConsole errout = null;
	static boolean enabled = false;
	private ConsoleOutputListener listener = null;

	private MultiConsole() {
	}

	public void addConsoleOutputListener(ConsoleOutputListener l) {
		listener = ConsoleEventMulticaster.add(listener, l);
	}

	static void addErrOutListener(ConsoleOutputListener ml) {
		init();
		if (errout != null)
			errout.addConsoleOutputListener(ml);
	}

	static void addStdOutListener(ConsoleOutputListener ml) {
		init();
		if (stdout != null)
			stdout.addConsoleOutputListener(ml);
	}

	private static void init() {
		// The flag makes replacement happen once; later add calls reuse the same two instances and
		// listener chains.
		if (enabled == false) {
			stdout = new MultiConsole();
			errout = new MultiConsole();
			System.setOut(new PrintStream(stdout));
			System.setErr(new PrintStream(errout));
			enabled = true;
		}

	}

	public void removeConsoleOutputListener(ConsoleOutputListener l) {
		listener = ConsoleEventMulticaster.remove(listener, l);
	}

	static void removeErrOutListener(ConsoleOutputListener ml) {
		if (errout != null)
			errout.removeConsoleOutputListener(ml);
	}

	static void removeStdOutListener(ConsoleOutputListener ml) {
		if (stdout != null)
			stdout.removeConsoleOutputListener(ml);
	}

	public void write(int b) {
		byte bs[] = new byte[1];
		// The mask keeps the low eight bits of the int argument, as OutputStream requires.
		bs[0] = (byte) (b & 0xff);
		if (listener != null)
			listener.consoleOutput(new String(bs));
	}

	public void write(byte b[]) {
		if (listener != null)
			listener.consoleOutput(new String(b));
	}

	public void write(byte b[], int off, int len) {
		// Bytes are decoded with the platform default charset. With no listener, the output is
		// dropped.
		if (listener != null)
			listener.consoleOutput(new String(b, off, len));
	}
}
