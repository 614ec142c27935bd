/*
 * Receives an accepted file over the proxy connection and writes it to disk while showing
 * progress. The constructor builds and places the progress frame, then passes this object, the
 * method name receive and its arguments to the client's thread pool. receive reads messages in a
 * loop and appends each data body to the file until a non-data command arrives or the abort flag
 * is set; it answers EOF with an OK message. The Abort button sends an abort command over the same
 * connection and sets the flag. At the end one result dialog is shown, then the connection is
 * closed and the frame disposed.
 */
package zenvira.sendfile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;
import org.amega.vnet.core.MessageBuilder;

import util.ErrorDialog;

public class SendFile_Receive implements ActionListener {
        
        	SendFile		parent;
    
            Connection          conn;
        
            /**
             * Set by gui_abort or by an abort command from the sender. The loop checks it before
             * handling each message, and it decides which result dialog appears.
             */
            boolean             abort           = false;
        
            SendFile_ReceiveG2J	gui;
        
            public SendFile_Receive(SendFile parent, Connection conn, String dirName, String fileName) {

                this.parent = parent;
            	this.conn = conn;
            
                // The peer's name comes from the user property that SendFile_Process set on the
                // connection.
                this.gui = new SendFile_ReceiveG2J(conn.getProperty("user"));
            
                gui.getFileField().setText(fileName);
                // Progress is a running byte count, starting at 0.
                gui.getProgressField().setText("0");
                
                gui.getAbortButton().addActionListener(this);
                
                gui.addComponentListener(this.parent.wintracker);
		         
		         synchronized(this.parent.wintracker) {
				    
				    if (this.parent.wintracker.location != null) 
					    gui.setLocation(this.parent.wintracker.location);
				    else
					    gui.setLocation(200,200);
	            }
	            
			 	gui.setVisible(true);
			 	
			 	// Full path built from the directory and name chosen in the Save As dialog.
			 	String file = dirName + File.separator + fileName;
			 	this.parent.vnetclient.getThreadPool().executeReflect(this, "receive", conn, file);
            }
            
            
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == gui.getAbortButton()) {
                    gui_abort();
                }
            }
            
            /**
             * A failure to write the abort is ignored. The flag is still set, so the result is
             * reported as an abort rather than as an error.
             */
            private synchronized void gui_abort() {
                
                // send abort to sender
                MessageBuilder builder = new MessageBuilder(false);
                builder.addVar("command", "abort");
                
                try {
                    conn.writeMessage(builder.getMessage());
                }
                catch (Exception e) {}
                
                abort = true;
            }
            
            
            public void receive(Connection conn, String file) {
            
        	        String          error = null;
        	        Message         message;
        	        FilterOutputStream        	out = null;
        	
                	try {
                	
        			    out = new BufferedOutputStream(new FileOutputStream(file));

                        int bytesReceived = 0;
                	
		                message = conn.readMessage();
                	
                	    String  command;
                	    byte    bytes[];
        	        
        	            // Keeps going while the command is data and no abort is flagged; a missing
        	            // command reads as the empty string and ends the loop. For example, data
        	            // messages of 1000, 1000 and 500 bytes followed by EOF leave progress at
        	            // 2500 and send OK.
        	            for (command = message.getVar("command", ""); command.equals("data") && !abort; command = message.getVar("command", "")) {
        		      
		                  bytes = message.getBodyAsData();
        			      out.write(bytes);
        			      
        			      bytesReceived += bytes.length;
        			      gui.getProgressField().setText(String.valueOf(bytesReceived));
        			    
                          message = conn.readMessage();
        		    }
        		    
        		    // The stream is closed before the acknowledgement, so buffered bytes reach the
        		    // file before the sender is told OK.
        		    out.close();
        		    
        		    if (command.equals("EOF")) {
        		        
        		        // send ack to sender
        		        MessageBuilder builder = new MessageBuilder(false);
                        builder.addVar("command", "OK");
                        conn.writeMessage(builder.getMessage());
        		    }
        		    
        		    if (command.equals("abort")) {
        		        // An abort from the sender is recorded like a local one, so the result
        		        // dialog reports an abort.
        		        abort = true;
        		    }
        		    
        		}
                catch (Exception e) {
                    if (out != null) try { out.close(); } catch (Exception e2) {}
                    // Any exception, including failing to open the target file, ends with this
                    // message unless the user aborted, since an abort makes the sender close the
                    // connection under a blocked read. The partly written file is left in place.
                    if (!abort) error = "Error while receiving file!";
                }

		        // error stays null both on success and on an abort, so the abort flag chooses
		        // between those two dialogs.
		        if (error == null) {
		            if (abort)
		                new ErrorDialog(this.gui,"Receive File", "File transfer aborted!").show();
		            else
		                new ErrorDialog(this.gui,"Receive File", "File transfer successful!").show();
		        }
		        else {
		        	new ErrorDialog(this.gui,"Receive File Error", error).show();
			    }
			 
        	    // The connection is closed in every outcome, after the result dialog, and then the
        	    // frame is disposed.
        	    conn.close();
        	    gui.setVisible(false);
        	    gui.dispose();
            }
        }
