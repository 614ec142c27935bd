package zenvira.sendfile;

import zenvira.ZenviRa;
import zenvira.ZenviRaContext;

import org.amega.vnet.core.Connection;
import org.amega.vnet.core.Message;

import util.WindowTracker;

/**
 * ZenviRa for the "vnet.send_file" action. Every dialog it opens registers with the one shared
 * WindowTracker and is placed at the tracker's recorded location, if it has one.
 */
public class SendFile extends ZenviRa {

   
	WindowTracker wintracker;
	
    static final String[] actions = new String[] {"vnet.send_file"};

    /**
     * Constructor
     * 
     * @param context ZenviRaContext 
     */
    public SendFile(ZenviRaContext context) {
		super(context);
		this.wintracker = new WindowTracker();
	}
    
    
    
    /**
     * Provides an array of supported actions that this ZenviRa can handle. 
     * 
     * @return array of supported actions
     */
    public String[] getActions() {
        return actions;
    }
    
    
    
	/**
	 * Provides an ID uniquely identifying this ZenviRa
	 * 
	 * @return ID of this ZenviRa
	 */
	public String getID() {
    	return "send_file";
    }
    
    
    
    /**
     * Provides a human readable name of this ZenviRa.
     *  
     * @return human readable name of this ZenviRa
     */
    public String getName() {
        return "Send File";
    }
    
    
    
    /**
     * Handles an incoming send file request by passing it to the context.
     * 
     * @param request incoming request
     */
    public void handleMessage(Message request, Connection conn) {
    	
    	// This title is passed to the context together with the request and this ZenviRa's ID.
    	String title = "File from "+request.getFrom();
    	
    	super.context.incomingZenviRaAction(request, title, getID());
    }
    
    
    
    /**
     * Starts sending a file to the given target.
     * 
     * @param target target of the requested action
     */
    public void initAction(String target) {
		// Each call builds a new SendFile_Init, so several outgoing transfers can be open at once.
		new SendFile_Init(this).init(target);
    }
    
    
    
    /**
     * Shows an incoming send file request so the user can accept or decline it.
     * 
     * @param notify incoming send file request
     */
    public void processAction(Message notify) {
    	// Each incoming request gets its own SendFile_Process and its own window.
    	new SendFile_Process(this).process(notify);
    }
    
}
