// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.util.EventListener;

public interface ConnectionStateListener extends EventListener {
	void stateChanged(ConnectionStateEvent e);
}
