/*
 * Runs the receiver's side of a file offer. process shows the offer's sender, description and
 * proposed file name. On Accept, the user picks where to save, a proxy connection to the sender is
 * created, and an accept reply carrying its connID is sent, with this object awaiting the sender's
 * confirmation. When the confirmation arrives, deliverReply hands the connection and the save
 * location to SendFile_Receive. On Decline, a decline reply is sent instead, unless an accept is
 * already pending. close tears everything down once and closes the connection only when asked to.
 */
package zenvira.sendfile;

import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.amega.vnet.client.VNCException;
import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;
import org.amega.vnet.core.ReplyListener;

import util.ErrorDialog;

public class SendFile_Process implements ActionListener, ReplyListener {
    
    	    SendFile	    parent;
            /**
             * The offer being answered. Its sender and request ID address both the accept reply
             * and the decline reply.
             */
            Message         message;
            SendFile_ProcessG2J	gui;
            
            /**
             * Created in gui_accept. close(true, ...) closes it, while the success path passes
             * false so that the connection stays open for SendFile_Receive.
             */
            Connection      conn            = null;
            
            boolean         open		= false;
        
            String          dirName         = null;
            /**
             * Starts as the offered name and is replaced, together with dirName, by the Save As
             * choice.
             */
            String          fileName        = null;
            
            /**
             * Set only while the accept reply waits for the sender's confirmation.
             */
            String          requestID       = null;
                        
            
            
            public SendFile_Process(SendFile parent)
            {
                this.parent = parent;
            }
            
            
            
            /*** ActionListener Interface ***/
            public void actionPerformed(ActionEvent evt) {
                if (evt.getSource() == gui.getDeclineButton()) {
                    gui_decline();
                }
                else if (evt.getSource() == gui.getAcceptButton()) {
                    gui_accept();
                }
            }
            
            
            /**
             * disconnect decides whether the proxy connection is closed as well. requestID is
             * cleared after cancelling, so the same wait is never cancelled twice.
             */
            public synchronized void close(boolean disconnect, String title, String message) {
                if (!open) return;
                
                if (title != null) new ErrorDialog(this.gui, title, message).show();
                
                if (disconnect && conn != null) {
                    conn.close();
                    conn = null;
                }
                
                if (this.requestID != null) {
                    this.parent.vnetclient.cancelReply(this.requestID);
                    this.requestID = null;
                }
                
                gui.setVisible(false);
                gui.dispose();
                open = false;
            }
            
            /*** ReplyListener interface ***/
            public synchronized void deliverReply(Message reply) {
                
                // Cleared before close, so close does not cancel the reply being delivered.
                this.requestID = null;
                
                if (reply.statusFail()) {
                    close(true, "Send File Error", "Could not contact user: "+reply.getErrorMessage());
                }
                else {
                    // close(false, ...) leaves the connection open, because SendFile_Receive now
                    // reads from it.
                    new SendFile_Receive(this.parent, conn, this.dirName, this.fileName);
                    close(false, null, null);
                }
            }
            
            
            private synchronized void gui_accept() {
                
                // A SAVE-mode dialog preset with the offered name. Cancelling returns null and
                // leaves the offer open with Accept still enabled.
                FileDialog file = new FileDialog(gui, "Save As", FileDialog.SAVE);
                file.setFile(this.fileName);
                file.show();

                if (file.getFile() == null) return;

                this.dirName = file.getDirectory();
                this.fileName = file.getFile();
                
                // Accept is disabled so that a second click cannot create a second connection.
                // Decline stays active.
                gui.getAcceptButton().setEnabled(false);
                gui.getStatusField().setText("Send File request accepted, trying to connect...");
                
                // Proxy connection toward the offer's sender. Its connID property, read below with
                // an empty default, is the value the sender joins in its deliverReply.
                this.conn = this.parent.vnetclient.createProxyConn(message.getFrom());
		        if (this.conn == null) {
			        close(true, "Send File error", "Could not create connection.");
                }
                else {
                    
                    this.conn.setProperty("user", message.getFrom());
	    
        	        // Built with true and sent with this object as the listener, unlike the
        	        // decline reply, so the sender's confirmation comes back through deliverReply.
        	        MessageBuilder builder = new MessageBuilder(true);
	                builder.addAction("reply");
	                builder.addReplyID(this.message.getRequestID());
	                builder.addTo(message.getFrom());
	                builder.addFrom(this.parent.vnetclient.getUserName());
                    builder.addVar("command", "accept");
	                builder.addVar("connID", this.conn.getProperty("connID", ""));
        
        	        try {
                	        this.requestID = this.parent.vnetclient.sendMessage(builder.getMessage(), this);
                	}
                	catch (VNCException e) {
                        close(true, "Send File Error", "IO Error while accepting chat request.");
                	}
                }
            }
            

            
            /**
             * While an accept is pending, Decline only tears down locally: close closes the
             * connection and cancels the wait, and no decline message is sent.
             */
            private synchronized void gui_decline() {
                
                if (this.requestID != null) {
                    close(true, null, null);
                    return;
                }
                
                // Otherwise a decline reply is sent without a listener, and the sender's
                // deliverReply reads its command as decline.
                MessageBuilder builder = new MessageBuilder(false);
                builder.addAction("reply");
                builder.addReplyID(this.message.getRequestID());
                builder.addTo(message.getFrom());
                builder.addFrom(this.parent.vnetclient.getUserName());
                builder.addVar("command", "decline");
        
		        try {
		                this.parent.vnetclient.sendMessage(builder.getMessage());
		        }
		        catch (VNCException e) {
                    close(true, "Send File Error", "IO Error when declining send file request.");
		        }
                // If sending failed, close has already run and open is false, so this call returns
                // at once.
                close(true, null, null);
            }
            
            
            /**
             * Must run first, because it sets message and gui, which every other method reads.
             */
            public void process(Message notify)
            {
                this.message = notify;
                this.gui = new SendFile_ProcessG2J(this.message.getFrom());
                
                gui.getStatusField().setText("Accept or decline file transfer.");
                
                gui.getMessageArea().setText(this.message.getBodyAsString());
                gui.getFileField().setText(this.message.getVar("file", ""));
                // A missing file var gives the empty string. This value presets the Save As
                // dialog.
                this.fileName = this.message.getVar("file", "");
                
                gui.getDeclineButton().addActionListener(this);
                gui.getAcceptButton().addActionListener(this);
                
                gui.addComponentListener(this.parent.wintracker);
		         
		         // Locks the shared tracker while reading its location, as the sender's dialog
		         // does. The dialog falls back to 200,200 when the tracker has no location.
		         synchronized(this.parent.wintracker) {
				    
				    if (this.parent.wintracker.location != null) 
					    gui.setLocation(this.parent.wintracker.location);
				    else
					    gui.setLocation(200,200);
	            }
	            
	            gui.setVisible(true);
                this.open = true;
            }
        }
