/*
 * Chains console output listeners into a binary tree so one reference can send each string to many
 * receivers. add wraps two non-null listeners in a node whose consoleOutput calls first, then
 * second. When either argument is null, add returns the other unchanged. remove matches by
 * identity, rebuilding only the nodes on the path to the match, and returns the same node when
 * nothing matched.
 */
package util;

import java.util.EventListener;

/**
 * This class is a utility class for adding and removing listeners.
 */
public class ConsoleEventMulticaster implements ConsoleOutputListener {
	protected EventListener first;
	protected EventListener second;

	protected ConsoleEventMulticaster(EventListener first, EventListener second) {
		this.first = first;
		this.second = second;
	}

	public static ConsoleOutputListener add(ConsoleOutputListener a,
			ConsoleOutputListener b) {
		return (ConsoleOutputListener) addInternal(a, b);
	}

	static EventListener addInternal(EventListener a, EventListener b) {
		if (a == null)
			return b;
		if (b == null)
			return a;
		return new ConsoleEventMulticaster(a, b);
	}

	public void consoleOutput(String str) {
		((ConsoleOutputListener) first).consoleOutput(str);
		((ConsoleOutputListener) second).consoleOutput(str);
	}

	/**
	 * Only one occurrence is removed: a node built from A added twice holds (A, A), and removing A
	 * returns the second A, which keeps receiving output.
	 */
	protected EventListener remove(EventListener oldl) {
		if (oldl == first)
			return second;
		if (oldl == second)
			return first;
		EventListener a2 = removeInternal(first, oldl);
		EventListener b2 = removeInternal(second, oldl);
		if (a2 == first && b2 == second) {
			return this; // it's not here
		}
		return addInternal(a2, b2);
	}

	public static ConsoleOutputListener remove(ConsoleOutputListener a,
			ConsoleOutputListener b) {
		return (ConsoleOutputListener) removeInternal(a, b);
	}

	static EventListener removeInternal(EventListener a, EventListener b) {
		if (a == null || a == b) {
			return null;
		}
		if (a instanceof ConsoleEventMulticaster) {
			return ((ConsoleEventMulticaster) a).remove(b);
		}
		return a; // it's not here
	}

}
