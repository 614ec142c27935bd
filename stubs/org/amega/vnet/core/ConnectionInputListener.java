// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.core;

import java.util.EventListener;

public interface ConnectionInputListener extends EventListener {
	void messageRead(ConnectionInputEvent e);
}
