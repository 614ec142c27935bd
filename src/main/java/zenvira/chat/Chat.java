package zenvira.chat;

import zenvira.ZenviRa;
import zenvira.ZenviRaContext;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;

import util.WindowTracker;

/**
 * Chat zenvira. The request and accept dialogs share wintracker, so they open where the last one
 * was left. Chat windows use main_wintracker.
 */
public class Chat extends ZenviRa
  {
    WindowTracker wintracker=new WindowTracker();
    WindowTracker main_wintracker=new WindowTracker();

    /**
     * This is the action name that Chat_Init puts on outgoing chat requests.
     */
    static final String[] actions=
      {
        "vnet.chat",
      };

    public Chat( ZenviRaContext context )
      {
        super(context);
      }

    public String[] getActions()
      {
        return actions;
      }

    public String getID()
      {
        return "chat";
      }

    public String getName()
      {
        return "Chat";
      }

    /**
     * Every message this handler receives is passed on to the context as a chat request, tagged
     * with this zenvira's ID.
     */
    public void handleMessage( Message msg, Connection conn )
      {
        String subject="Chat request from "+msg.getFrom();
        super.context.incomingZenviRaAction(msg,subject,this.getID());
      }

    public void initAction( String user )
      {
        new Chat_Init(this).init(user);
      }

    public void processAction( Message msg )
      {
        new Chat_Process(this).process(msg);
      }
  }
