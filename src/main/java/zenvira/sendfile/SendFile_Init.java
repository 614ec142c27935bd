/*
 * Runs the sender's side of a file offer. init builds and shows the dialog. The user picks a file
 * and presses Send, and gui_send sends a vnet.send_file request carrying the target, the bare file
 * name and the typed description, registering this object for the answer. deliverReply then either
 * closes with a message on failure or decline, or joins the proxy connection named by the reply's
 * connID, confirms with a reply message, and hands the connection, directory and file name to
 * SendFile_Send. Every exit goes through close, which acts only while open is true, so a second
 * call does nothing.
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

public class SendFile_Init implements ActionListener, ReplyListener {
    
    		/**
    		 * The owning ZenviRa: its vnetclient sends messages and joins connections, and its
    		 * wintracker is shared by every dialog it opens.
    		 */
    		SendFile		parent;
            String          target;
            SendFile_InitG2J	gui;
            /**
             * True from the end of init until close. close returns at once while it is false, so
             * several exit paths can reach close without disposing the frame twice.
             */
            boolean         open		    = false;

            /**
             * Set together only by gui_select_file when the user picks a file. Both stay null
             * until then, and Send stays disabled until then.
             */
            String          dirName         = null;
            String          fileName        = null;
            
            /**
             * Handle of the request sent by gui_send. close cancels the awaited reply while this
             * is set, and deliverReply clears it first so that close does not cancel the reply
             * being delivered.
             */
            String          requestID       = null;
            
            
            
            public SendFile_Init(SendFile parent) {
                this.parent = parent;
            }
            
            
            
            /*** ActionListener Interface ***/
            public void actionPerformed(ActionEvent evt) {
                // One listener serves all three buttons, so the source is matched by identity
                // against the frame's cached getters.
                if (evt.getSource() == gui.getCancelButton()) {
                    gui_cancel();
                }
                else if (evt.getSource() == gui.getSendButton()) {
                    gui_send();
                }
                else if (evt.getSource() == gui.getFileButton()) {
                    gui_select_file();
                }
            }
            
            
            
            /**
             * When title is non-null, an error dialog is shown before the frame goes away. A null
             * title closes quietly, as on Cancel or after a successful hand-off.
             */
            public synchronized void close(String title, String message) {
                if (!open) return;
                
                if (title != null) new ErrorDialog(this.gui, title, message).show();
                
                if (this.requestID != null) this.parent.vnetclient.cancelReply(this.requestID);
                
                gui.setVisible(false);
                gui.dispose();
                open = false;
            }
            
            
            /*** ReplyListener interface ***/
            public synchronized void deliverReply(Message reply) {
        
                this.requestID = null;
                
                if (reply.statusFail()) {
                    close("Send File Error", reply.getErrorMessage());
                }
                else {
                    
                    // A missing command var reads as the empty string, so only an explicit decline
                    // stops here; anything else goes on to the connection step.
                    String command = reply.getVar("command", "");
                    if (command.equals("decline")) {
                        close("Send File", "The other user declined your file.");
                        return;
                    }
                    
                    String connID = reply.getVar("connID", "");
                    // The connID comes from the receiver's accept reply. A null result means the
                    // connection could not be joined.
                    Connection conn = this.parent.vnetclient.connectToProxyConn(connID);

                    if (conn == null) {
                        close("Send File Error", "Could not connect with user.");
                    }
                    else {
                        try {
                            
                            // Records the target as the connection's user property, as the
                            // receiving side does for its own connection.
                            conn.setProperty("user", target);
                            
                            // send confirmation
                            MessageBuilder builder = new MessageBuilder(false);
                            // The confirmation answers the accept message by its request ID. It is
                            // sent without a ReplyListener, so no answer to it is awaited.
                            builder.addAction("reply");
		                    builder.addReplyID(reply.getRequestID());
		                    builder.addTo(reply.getFrom());
		                    builder.addFrom(this.parent.vnetclient.getUserName());
                            this.parent.vnetclient.sendMessage(builder.getMessage());
                            
                            // The new SendFile_Send is not stored here; the transfer continues in
                            // that object.
                            new SendFile_Send(this.parent, conn, this.dirName, this.fileName);
                            
                            // requestID is already null at this point, so close only disposes the
                            // dialog.
                            close(null, null);
                        }
                        catch (VNCException e) {
                            // If the confirmation cannot be sent, the connection that was just
                            // joined is closed before the error is shown.
                            conn.close();
                            conn = null;
                            close("Send File Error", "Could not connect with user.");
					   }
                    }
                }
            }
            
            
            private synchronized void gui_cancel() {
                close(null, null);
            }
            
            
            private synchronized void gui_select_file() {
        
                // The AWT FileDialog is modal, so show blocks until the user chooses or cancels.
                // On cancel getFile returns null, and the earlier choice and the Send button are
                // left as they were.
                FileDialog file = new FileDialog(gui, "Select File");
                file.show();

                String fname = file.getFile();
                if (fname == null) return;
                
                this.fileName = fname;
                this.dirName = file.getDirectory();
                
                gui.getFileField().setText(this.fileName);
                gui.getSendButton().setEnabled(true);
            }


            private synchronized void gui_send() {
                
                // The description is read below as the message body, so editing is locked before
                // that read.
                gui.getMessageArea().setEditable(false);
                gui.getSendButton().setEnabled(false);
                // The announced file stays the one sent, and no new pick re-enables Send.
                gui.getFileButton().setEnabled(false);
                
                // Sent with this object as the listener. The returned ID routes the answer to
                // deliverReply and lets close cancel the wait.
                MessageBuilder builder = new MessageBuilder(true);
                builder.addAction("vnet.send_file");
                builder.addTo(this.target);
                builder.addFrom(this.parent.vnetclient.getUserName());
                // Only the bare name is announced; the directory stays on this side for
                // SendFile_Send.
                builder.addVar("file", this.fileName);
                builder.setBody(gui.getMessageArea().getText());

                try {
                    this.requestID = this.parent.vnetclient.sendMessage(builder.getMessage(), this);
                }
                catch (VNCException e) {
                    close("Send File Error", "IO Error when sending send file request.");
                }
                
                gui.getStatusField().setText("Send File request sent, waiting for reply...");
            }
            
            
            /**
             * Must run before any other method, because it creates gui, which actionPerformed and
             * close use. open is set only after the frame is visible.
             */
            public void init(String to) {
                
                this.target = to;
                this.gui = new SendFile_InitG2J(target);
                
                gui.getStatusField().setText("Please select file and enter a description");
                
                gui.getFileButton().addActionListener(this);
                gui.getCancelButton().addActionListener(this);
                gui.getSendButton().addActionListener(this);
                
                // Send starts disabled, so gui_send can only run after gui_select_file has set
                // fileName.
                gui.getSendButton().setEnabled(false);
                
                gui.addComponentListener(this.parent.wintracker);
		         
		         // Locked because every dialog of this ZenviRa shares the tracker.
		         synchronized(this.parent.wintracker) {
				    
				    // Uses the tracker's location when it holds one. Otherwise the dialog starts
				    // at a fixed 200,200.
				    if (this.parent.wintracker.location != null) 
					    gui.setLocation(this.parent.wintracker.location);
				    else
					    gui.setLocation(200,200);
					    
	            }
                
                gui.setVisible(true);
                this.open = true;
            }
        }
