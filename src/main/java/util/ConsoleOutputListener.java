package util;

import java.util.EventListener;

/**
 * Interface to allow other classes to receive console output events
 */
public interface ConsoleOutputListener extends EventListener {
	/**
	 * Receives each written chunk as a string, possibly a single byte or a partial line.
	 */
	public void consoleOutput(String str);
}
