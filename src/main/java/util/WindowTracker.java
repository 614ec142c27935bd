package util;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

// records the window's location every time it is moved
public class WindowTracker extends ComponentAdapter {
	public Point location = null;

	public synchronized void componentMoved(ComponentEvent ev) {
		// Reuses the existing Point once set; it stays null until the first move.
		location = ev.getComponent().getLocation(location);
	}
}
