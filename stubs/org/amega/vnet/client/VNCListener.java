// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.client;

/** Told of the server link's end and of other users logging in and out. */
public interface VNCListener {
	void VNCE_serverConnectionLost();

	void VNSE_userLogin(String username);

	void VNSE_userLogout(String username);
}
