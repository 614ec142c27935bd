/*
 * Runs the receiving side of a chat handshake for one incoming vnet.chat message, showing the
 * sender's subject with Accept and Decline. Accept creates a proxy connection to the sender,
 * replies with command accept and that connection's connID, and then waits. When the requester's
 * answer arrives, deliverReply opens a Chat_Main on the connection. Decline replies with command
 * decline. The open flag lets close run only once per dialog.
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

public class Chat_Process implements ActionListener, ReplyListener
  {
    Chat            parent;
    Message         msg;
    Chat_ProcessG2J gui;
    /**
     * Created on accept; handed to Chat_Main on success, otherwise closed by close(true,...).
     */
    Connection      conn=null;
    boolean         open=false;
    String          requestID=null;

    public Chat_Process( Chat parent )
      {
        this.parent=parent;
      }

    public void actionPerformed( ActionEvent e  )
      {
        if (e.getSource() == gui.getDeclineButton() )
          gui_decline();
        else
        if (e.getSource() == gui.getAcceptButton())
          gui_accept();
      }

    /**
     * closeConn false keeps the connection alive for a Chat_Main that now owns it.
     */
    public synchronized void close( boolean closeConn, String errorType, String errorMsg )
      {
        if (!open)
          return;
        if (errorType!=null)
          new ErrorDialog(gui, errorType, errorMsg).show();
        if (closeConn)
          if (conn!=null)
            { conn.close(); conn=null; }
        if (requestID!=null)
          { parent.vnetclient.cancelReply(requestID); requestID=null; }
        gui.setVisible(false);
        gui.dispose();
        open=false;
      }

    public synchronized void deliverReply( Message msg )
      {
        requestID=null;
        if (msg.statusFail())
          close(true,"Chat Error","Could not contact user: "+msg.getErrorMessage());
        else
          {
            // Chat_Init joins the connection before sending this answer, so the session can start
            // here; close(false,...) leaves conn open for Chat_Main.
            new Chat_Main(parent,conn);
            close(false,null,null);
          }
      }

    private synchronized void gui_accept()
      {
        // Disabled so a second click cannot create another connection.
        gui.getAcceptButton().setEnabled(false);
        gui.getStatusField().setText("Chat request accepted, trying to connect...");
        conn=parent.vnetclient.createProxyConn(msg.getFrom());
        if (conn==null)
          close(true,"Chat error","Could not create connection.");
        else
           {
             conn.setProperty("user",msg.getFrom());
             MessageBuilder reply=new MessageBuilder(true);
             reply.addAction("reply");
             reply.addReplyID(msg.getRequestID());
             reply.addTo(msg.getFrom());
             reply.addFrom(parent.vnetclient.getUserName());
             reply.addVar("command","accept");
             // The requester passes this ID to connectToProxyConn to join the same connection.
             reply.addVar("connID",conn.getProperty("connID",""));
             try
               {
                 requestID=parent.vnetclient.sendMessage(reply.getMessage(),this);
               }
             catch (VNCException e)
               {
                 close(true,"Chat Error","IO Error while accepting chat request.");
               }
           }
      }

    private synchronized void gui_decline()
      {
        // An accept is already waiting for its answer, so no decline is sent; close drops the
        // connection and cancels the pending reply.
        if (requestID!=null)
          { close(true,null,null); return; }
        MessageBuilder reply=new MessageBuilder(false);
        reply.addAction("reply");
        reply.addReplyID(msg.getRequestID());
        reply.addTo(msg.getFrom());
        reply.addFrom(parent.vnetclient.getUserName());
        reply.addVar("command","decline");
        try
          {
            parent.vnetclient.sendMessage(reply.getMessage());
          }
        catch (VNCException e)
          {
            close(true,"Chat Error","IO Error when declining chat request.");
          }
        // Also runs after a failed send; because close checks open, this second call then does
        // nothing.
        close(true,null,null);
      }

    public void process( Message msg )
      {
        this.msg=msg;
        gui=new Chat_ProcessG2J(msg.getFrom());
        gui.getStatusField().setText("Accept or decline chat request.");
        gui.getMessageArea().setText(msg.getBodyAsString());
        gui.getDeclineButton().addActionListener(this);
        gui.getAcceptButton().addActionListener(this);
        // Shares wintracker with Chat_Init dialogs and uses 200,200 until a location has been
        // tracked.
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
