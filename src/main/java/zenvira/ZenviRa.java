/*
 * Abstract base for a pluggable handler. The constructor takes the shared VNetClient from the
 * context and registers this object with it for incoming messages. Subclasses supply an ID, a
 * name, the actions they handle, and how to start and process an action.
 */
package zenvira;

import org.amega.vnet.client.VNetClient;
import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageHandler;

public abstract class ZenviRa implements MessageHandler
  {
    public    VNetClient      vnetclient;
    public    ZenviRaContext   context;

    public ZenviRa( ZenviRaContext context )
      {
        try
          {
            this.context=context;
            vnetclient=context.getVNetClient();
            vnetclient.registerHandler(this);
          }
        catch (Exception e)
          {
            System.out.println("ERROR: "+e.toString());
          }
      }

    public abstract String getID();

    public abstract String getName();

    public abstract String[] getActions();

    public abstract void initAction( String target );

    public abstract void processAction( Message msg );

    public abstract void handleMessage( Message msg, Connection conn );
  }
