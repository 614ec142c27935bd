/*
 * Gives each handler the shared VNetClient and receives incoming actions, which Chat reports with
 * a subject and its own ID.
 */
package zenvira;

import org.amega.vnet.client.VNetClient;
import org.amega.vnet.core.Message;

public interface ZenviRaContext
  {
    public VNetClient getVNetClient();
    public void incomingZenviRaAction( Message msg, String subject, String comletid );
  }
