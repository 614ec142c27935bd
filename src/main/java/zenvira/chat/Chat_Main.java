/*
 * Runs an open chat session over one connection and mirrors each keystroke rather than whole
 * lines. Local typing is applied to the top area by input and queued as position and char edits. A
 * pooled thread runs handleFlushing, which every 150 ms sends the queued edits as one message,
 * while another runs the connection's autoRead, and messageRead replays the peer's edits into the
 * bottom area. A char of zero means delete one character at that position. close detaches the
 * listeners, closes the connection and sets conn to null, which also ends the flush loop.
 */
package zenvira.chat;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.ConnectionInputEvent;
import org.amega.vnet.core.ConnectionInputListener;
import org.amega.vnet.core.ConnectionStateEvent;
import org.amega.vnet.core.ConnectionStateListener;
import org.amega.vnet.core.MessageBuilder;

import util.ErrorDialog;

public class Chat_Main extends WindowAdapter implements ConnectionStateListener, ConnectionInputListener, ActionListener,
                                                        KeyListener
  {
    Chat                parent;
    Chat_MainG2J        gui;
    /**
     * Guards title changes, which come from both incoming messages and window events.
     */
    Object              titleLock;
    String              normalTitle;
    boolean             titleNormal;
    /**
     * Set when a peer edit arrives and cleared on iconify, so the snippet title appears only for
     * text typed since the window was minimized.
     */
    boolean             hasTyped;
    int                 lastPos;
    Connection          conn;

    int editbufpos=0;
    /**
     * Pending outgoing edits as pairs of ints, position then char; 200 ints hold 100 edits, and
     * input flushes once 100 are queued.
     */
    int editbuf[]=new int[200];

    public Chat_Main( Chat parent, Connection conn )
      {
        this.parent=parent;
        this.conn=conn;
        gui=new Chat_MainG2J(conn.getProperty("user"));
        normalTitle=gui.getTitle();
        titleNormal=true;
        titleLock=new Object();
        gui.getExitButton().addActionListener(this);
        gui.getLocalArea().addKeyListener(this);
        gui.addWindowListener(this);
        gui.addComponentListener(parent.main_wintracker);
        synchronized (parent.main_wintracker)
          {
            if (parent.main_wintracker.location!=null)
              gui.setLocation(parent.main_wintracker.location);
            else
              gui.setLocation(200,200);
          }
        gui.setVisible(true);
        conn.addConnectionStateListener(this);
        conn.addConnectionInputListener(this);
        parent.vnetclient.getThreadPool().executeReflect(conn,"autoRead");
        parent.vnetclient.getThreadPool().executeReflect(this,"handleFlushing");
      }

    public void actionPerformed( ActionEvent e  )
      {
        if (e.getSource() == gui.getExitButton() )
          gui_exit();
      }

    public synchronized void close( String errorType, String errorMsg )
      {
        // conn doubles as the open flag: once it is null, close, flushEdits and messageRead return
        // at once.
        if (conn==null)
          return;
        if (errorType!=null)
          new ErrorDialog(gui,errorType,errorMsg).show();
        conn.removeConnectionInputListener(this);
        conn.removeConnectionStateListener(this);
        conn.close(); conn=null;
        gui.setVisible(false);
        gui.dispose();
      }

    public synchronized void flushEdits()
      {
        if (conn==null)
          return;
        if (editbufpos>0)
          {
            MessageBuilder editmsg=new MessageBuilder(false);
            // Each edit packs into six bytes: the position as four little-endian bytes, then the
            // char as two little-endian bytes. For example, position 5 and 'a' (0x61) give 05 00
            // 00 00 61 00.
            byte bytebuf[]=new byte[editbufpos*6];
            for (int ipos=0; ipos<editbufpos; ipos++)
              {
                bytebuf[ipos*6+0]=(byte)(editbuf[ipos*2]);
                bytebuf[ipos*6+1]=(byte)(editbuf[ipos*2]>>8);
                bytebuf[ipos*6+2]=(byte)(editbuf[ipos*2]>>16);
                bytebuf[ipos*6+3]=(byte)(editbuf[ipos*2]>>24);
                bytebuf[ipos*6+4]=(byte)(editbuf[ipos*2+1]);
                bytebuf[ipos*6+5]=(byte)(editbuf[ipos*2+1]>>8);
              }
            editmsg.setBody(bytebuf);
            editbufpos=0;
            try
              {
                conn.writeMessage(editmsg.getMessage());
              }
            catch (IOException e)
              {
                close("Chat Error","IO Error while chatting !");
              }
          }
      }

    public void gui_exit()
      {
        close(null,null);
      }

    public void handleFlushing()
      {
        while (conn!=null)
          {
            // Interrupts are ignored; the loop ends only when conn becomes null.
            try { Thread.sleep(150); } catch (InterruptedException e) { }
            flushEdits();
          }
      }

    private synchronized void input( int pos, char c )
      {
        // A zero char removes one character at pos, which is how keyTyped encodes backspace.
        if (c=='\0')
          gui.getLocalArea().replaceRange("",pos,pos+1);
        else
          gui.getLocalArea().insert(String.valueOf(c),pos);
        if (editbufpos>=100)
          flushEdits();
        editbuf[editbufpos*2+0]=pos;
        editbuf[editbufpos*2+1]=c;
        editbufpos++;
      }

    public void keyPressed( KeyEvent e )
      {
      }

    public void keyReleased( KeyEvent e )
      {
      }

    public synchronized void keyTyped( KeyEvent e )
      {
        boolean doinput=false;
        char oc=e.getKeyChar();
        // The local area is not editable, so typed keys never change it directly; input applies
        // the edit at this caret position.
        int opos=gui.getLocalArea().getCaretPosition();
        // Backspace becomes a delete of the character before the caret; at position 0, opos
        // becomes -1 and nothing is sent.
        if (oc=='\b')
          { oc='\0'; opos--; if (opos>=0) doinput=true; }
        if (oc=='\n')
          { doinput=true; }
        // Newline and chars 32 to 255 are accepted, except 127; others, such as tab or chars above
        // 255, are ignored.
        if ((oc>=32) && (oc<=255))
          { doinput=true; }
        if (oc==127)
          doinput=false;
            
        if (doinput)
          input(opos,oc);
      }

    public synchronized void messageRead( ConnectionInputEvent e )
      {
        if (conn==null)
          return;
        byte []body=e.getMessage().getBodyAsData();
        // Trailing bytes that do not make a full six-byte edit are ignored.
        int count=body.length/6;
        for (int c=0; c<count; c++)
          {
            // Decodes the layout that flushEdits writes; masking with 0xff stops each byte from
            // being sign-extended.
            int pos=((body[c*6+0]&0xff)+
                     ((body[c*6+1]&0xff)<<8)+
                     ((body[c*6+2]&0xff)<<16)+
                     ((body[c*6+3]&0xff)<<24));
            char ic=(char)((body[c*6+4]&0xff)+
                         ((body[c*6+5]&0xff)<<8));
            if (ic=='\0')
              gui.getRemoteArea().replaceRange("",pos,pos+1);
            else
              gui.getRemoteArea().insert(String.valueOf(ic),pos);
            hasTyped=true;
            lastPos=pos;
          }
        updateTitle();
      }

    public void stateChanged( ConnectionStateEvent e )
      {
        if (e.getState()==ConnectionStateEvent.CLOSED)
          {
            close("Chat","Chat connection lost.");
          }
      }

    private void updateTitle()
      {
        synchronized (titleLock)
          {
            if ((gui.getState()==Frame.ICONIFIED) && (hasTyped))
              {
                String text=gui.getRemoteArea().getText();
                int len=text.length();
                // Takes up to 10 chars starting 5 before lastPos, shifted to fit inside the text.
                // With 30 chars and lastPos 28, start is 23, pulled back to 20, giving chars 20 to
                // 29; with 4 chars and lastPos 2, start becomes 0 and size becomes 4.
                int start=lastPos-5, size=10;
                if (start+size>len)
                  start=len-size;
                if (start<0)
                  {
                    start=0;
                    if (start+size>len)
                      size=len;
                  }
                String sub=text.substring(start,start+size);
                StringBuffer newTitle=new StringBuffer(64);
                newTitle.append('>');
                // Newlines are shown as spaces so the snippet stays on one title line.
                for (int ch=0; ch<sub.length(); ch++)
                  if (sub.charAt(ch)=='\n')
                    newTitle.append(' ');
                  else
                    newTitle.append(sub.charAt(ch));
                gui.setTitle(newTitle.toString());
                titleNormal=false;
              }
            else
            if (!titleNormal)
              { gui.setTitle(normalTitle); titleNormal=true; }
          }
      }

    public void windowDeiconified( WindowEvent e )
      {
        updateTitle();
      }

    public void windowIconified( WindowEvent e )
      {
        // Clearing hasTyped keeps the normal title until the peer types after this iconify.
        hasTyped=false;
        updateTitle();
      }
  }
