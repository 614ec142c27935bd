// Stand-in for the VNet client library (not the original): see README.md and ../shared/VNET.md.
package org.amega.vnet.client;

public class VNCException extends Exception {
	public VNCException(String message) {
		super(message);
	}
}
