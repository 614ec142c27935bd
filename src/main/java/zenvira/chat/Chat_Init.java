/*
 * Runs the requesting side of a chat handshake. init shows a subject dialog, and the request
 * button sends a vnet.chat message to the target with this object as reply listener; deliverReply
 * then reacts to the answer. On an accept it joins the proxy connection named by the reply's
 * connID, sends a reply back, opens a Chat_Main on that connection and closes the dialog. Every
 * exit goes through close, which the open flag limits to one run per shown dialog.
 */
package zenvira.chat;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.amega.vnet.client.VNCException;
import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;
import org.amega.vnet.core.ReplyListener;

import util.ErrorDialog;

public class Chat_Init implements ActionListener, ReplyListener
  {
    Chat            parent;
    String          target;
    Chat_InitG2J    gui;
    /**
     * Set only at the end of init; close does nothing while it is false.
     */
    boolean         open=false;
    /**
     * ID of the pending chat request, non-null while a reply is awaited, so close can cancel the
     * reply registration.
     */
    String          requestID=null;

    public Chat_Init( Chat parent )
      {
        this.parent=parent;
      }

    public void actionPerformed( ActionEvent e  )
      {
        if (e.getSource() == gui.getCancelButton() )
          gui_cancel();
        else
        if (e.getSource() == gui.getRequestButton())
          gui_request();
      }

    public synchronized void close( String errorType, String errorMsg )
      {
        if (!open)
          return;
        if (errorType!=null)
          new ErrorDialog(gui, errorType, errorMsg).show();
        if (requestID!=null)
          parent.vnetclient.cancelReply(requestID);
        gui.setVisible(false);
        gui.dispose();
        open=false;
      }

    public synchronized void deliverReply( Message msg )
      {
        // Cleared first because a delivered reply is no longer pending, so the close calls below
        // do not try to cancel it.
        requestID=null;
        if (msg.statusFail())
          close("Chat Error",msg.getErrorMessage());
        else
          {
            if (msg.getVar("command","").equals("decline"))
              {
                close("Chat","The other user declined your request.");
                return;
              }
            String connid=msg.getVar("connID","");
            Connection conn=parent.vnetclient.connectToProxyConn(connid);
            if (conn==null)
              close("Chat Error","Could not connect with user.");
            else
               try
                 {
                   // Chat_Main reads this property for its window title.
                   conn.setProperty("user",target);
                   MessageBuilder reply=new MessageBuilder(false);
                   reply.addAction("reply");
                   reply.addReplyID(msg.getRequestID());
                   reply.addTo(msg.getFrom());
                   reply.addFrom(parent.vnetclient.getUserName());
                   parent.vnetclient.sendMessage(reply.getMessage());
                   // Chat_Main takes over conn; close(null,null) only disposes this dialog and
                   // leaves the connection open.
                   new Chat_Main(parent,conn);
                   close(null,null);  
                 }
               catch (VNCException e)
                 {
                   conn.close(); conn=null;
                   close("Chat Error","Could not connect with user.");
                 }
          }
      }

    private synchronized void gui_cancel()
      {
        close(null,null);
      }

    private synchronized void gui_request()
      {
        // Locks the subject and the button so this dialog cannot send a second request.
        gui.getMessageArea().setEditable(false);
        gui.getRequestButton().setEnabled(false);
        MessageBuilder msg=new MessageBuilder(true);
        msg.addAction("vnet.chat");
        msg.addTo(target);
        msg.addFrom(parent.vnetclient.getUserName());
        msg.setBody(gui.getMessageArea().getText());
        try
          {
            // The returned ID lets close cancel the reply listener if the dialog is dismissed
            // before an answer arrives.
            requestID=parent.vnetclient.sendMessage(msg.getMessage(),this);
          }
        catch (VNCException e)
          {
            close("Chat Error","IO Error when sending chat request.");
          }
        gui.getStatusField().setText("Chat request sent, waiting for reply...");
      }

    public void init( String target )
      {
        this.target=target;
        gui=new Chat_InitG2J(target);
        gui.getStatusField().setText("Please enter chat subject.");
        gui.getCancelButton().addActionListener(this);
        gui.getRequestButton().addActionListener(this);
        // Shares wintracker with Chat_Process dialogs; until a location has been tracked, the
        // dialog opens at 200,200.
        gui.addComponentListener(parent.wintracker);
        synchronized (parent.wintracker)
          {
            if (parent.wintracker.location!=null)
              gui.setLocation(parent.wintracker.location);
            else
              gui.setLocation(200,200);
          }
        gui.setVisible(true);
        open=true;
      }
  }
