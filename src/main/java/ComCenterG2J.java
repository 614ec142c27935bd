/** 
 * Code for ComCenter.java.
 */
public class ComCenterG2J extends java.awt.Frame {
	/**
	 * Each component is built on the first call to its getter and cached. Repeated calls return
	 * the same instance, which ComCenter relies on when it compares event sources by identity.
	 */
	private java.awt.MenuBar menuBar;
	private java.awt.Menu fileMenu;
	private java.awt.MenuItem loginMI;
	private java.awt.MenuItem logoutMI;
	private java.awt.MenuItem exitMI;
	private java.awt.Menu viewMenu;
	private java.awt.MenuItem javaConsoleMI;
	private java.awt.Panel centerPanel;
	private java.awt.Label userLabel;
	private java.awt.List userList;
	private java.awt.Panel outerButtonPanel;
	private java.awt.Panel zenviRaButtonPanel;
	private java.awt.Panel bottomPanel;
	private java.awt.Label incomingLabel;
	private java.awt.List incomingList;
	private java.awt.Panel statusPanel;
	private java.awt.TextField statusField;
	private java.awt.TextField nameField;
/**
 * Builds the window and centers it on the screen.
 */
public ComCenterG2J() {
	super();
	setBackground(java.awt.Color.lightGray);
	setLayout(new java.awt.BorderLayout(5, 5));
	// getMenuBar overrides Frame.getMenuBar to build the menus lazily, so this call both creates
	// and installs them.
	setMenuBar(getMenuBar());
	add(getCenterPanel(), "Center");
	add(getBottomPanel(), "South");
	// pack must run first, because getWidth and getHeight are zero before it.
	pack();
	java.awt.Dimension sd = getToolkit().getScreenSize();
	// On a 1024x768 screen a 400x300 window is placed at (312, 234).
	setLocation(sd.width/2-getWidth()/2, sd.height/2-getHeight()/2);
}
/**
 * Return  the BottomPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getBottomPanel() {
	if (bottomPanel == null) {
		bottomPanel = new java.awt.Panel();
		bottomPanel.setLayout(new java.awt.BorderLayout());
		bottomPanel.add(getIncomingLabel(), "North");
		bottomPanel.add(getIncomingList(), "Center");
		bottomPanel.add(getStatusPanel(), "South");
	}
	return bottomPanel;
}
/**
 * Return  the CenterPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getCenterPanel() {
	if (centerPanel == null) {
		centerPanel = new java.awt.Panel();
		centerPanel.setLayout(new java.awt.BorderLayout(5, 0));
		centerPanel.add(getUserLabel(), "North");
		centerPanel.add(getUserList(), "Center");
		centerPanel.add(getOuterButtonPanel(), "East");
	}
	return centerPanel;
}
/**
 * Return  the ZenviRaButtonPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getZenviRaButtonPanel() {
	if (zenviRaButtonPanel == null) {
		zenviRaButtonPanel = new java.awt.Panel();
		// Zero rows means any number of rows in one column, so zenvira buttons stack with equal
		// size however many are loaded.
		zenviRaButtonPanel.setLayout(new java.awt.GridLayout(0, 1));
	}
	return zenviRaButtonPanel;
}
/**
 * Return  the ExitMI property value.
 * @return java.awt.MenuItem
 */
public java.awt.MenuItem getExitMI() {
	if (exitMI == null) {
		exitMI = new java.awt.MenuItem();
		exitMI.setLabel("Exit");
	}
	return exitMI;
}
/**
 * Return  the FileMenu property value.
 * @return java.awt.Menu
 */
public java.awt.Menu getFileMenu() {
	if (fileMenu == null) {
		fileMenu = new java.awt.Menu();
		fileMenu.setLabel("File");
		fileMenu.add(getLoginMI());
		fileMenu.add(getLogoutMI());
		fileMenu.add(getExitMI());
	}
	return fileMenu;
}
/**
 * Return  the IncomingLabel property value.
 * @return java.awt.Label
 */
public java.awt.Label getIncomingLabel() {
	if (incomingLabel == null) {
		incomingLabel = new java.awt.Label();
		incomingLabel.setText("Incoming Events");
		incomingLabel.setFont(new java.awt.Font("sansserif", java.awt.Font.BOLD, 12));
	}
	return incomingLabel;
}
/**
 * Return  the IncomingList property value.
 * @return java.awt.List
 */
public java.awt.List getIncomingList() {
	if (incomingList == null) {
		// Shows four rows at a time and scrolls beyond that.
		incomingList = new java.awt.List(4);
	}
	return incomingList;
}
/**
 * Return  the JavaConsoleMI property value.
 * @return java.awt.MenuItem
 */
public java.awt.MenuItem getJavaConsoleMI() {
	if (javaConsoleMI == null) {
		javaConsoleMI = new java.awt.MenuItem();
		javaConsoleMI.setLabel("Java Console");
	}
	return javaConsoleMI;
}
/**
 * Return  the LoginMI property value.
 * @return java.awt.MenuItem
 */
public java.awt.MenuItem getLoginMI() {
	if (loginMI == null) {
		loginMI = new java.awt.MenuItem();
		loginMI.setLabel("Login");
	}
	return loginMI;
}
/**
 * Return  the LogoutMI property value.
 * @return java.awt.MenuItem
 */
public java.awt.MenuItem getLogoutMI() {
	if (logoutMI == null) {
		logoutMI = new java.awt.MenuItem();
		logoutMI.setLabel("Logout");
	}
	return logoutMI;
}
/**
 * Return  the MenuBar property value.
 * @return java.awt.MenuBar
 */
public java.awt.MenuBar getMenuBar() {
	if (menuBar == null) {
		menuBar = new java.awt.MenuBar();
		menuBar.add(getFileMenu());
		menuBar.add(getViewMenu());
	}
	return menuBar;
}
/**
 * Return  the NameField property value.
 * @return java.awt.TextField
 */
public java.awt.TextField getNameField() {
	if (nameField == null) {
		// Ten columns wide and read-only. It displays the logged-in user name.
		nameField = new java.awt.TextField(10);
		nameField.setEditable(false);
	}
	return nameField;
}
/**
 * Return  the OuterButtonPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getOuterButtonPanel() {
	if (outerButtonPanel == null) {
		outerButtonPanel = new java.awt.Panel();
		outerButtonPanel.setLayout(new java.awt.BorderLayout());
		// Placing it North keeps the zenvira buttons at their preferred height instead of
		// stretching them to the user list's height.
		outerButtonPanel.add(getZenviRaButtonPanel(), "North");
	}
	return outerButtonPanel;
}
/**
 * Return  the StatusField property value.
 * @return java.awt.TextField
 */
public java.awt.TextField getStatusField() {
	if (statusField == null) {
		statusField = new java.awt.TextField(10);
		statusField.setEditable(false);
	}
	return statusField;
}
/**
 * Return  the StatusPanel property value.
 * @return java.awt.Panel
 */
public java.awt.Panel getStatusPanel() {
	if (statusPanel == null) {
		statusPanel = new java.awt.Panel();
		// The status and name fields share the width equally in one row.
		statusPanel.setLayout(new java.awt.GridLayout(1, 2));
		statusPanel.add(getStatusField());
		statusPanel.add(getNameField());
	}
	return statusPanel;
}
/**
 * Return  the UserLabel property value.
 * @return java.awt.Label
 */
public java.awt.Label getUserLabel() {
	if (userLabel == null) {
		userLabel = new java.awt.Label();
		userLabel.setText("Users");
		userLabel.setFont(new java.awt.Font("sansserif", java.awt.Font.BOLD, 12));
	}
	return userLabel;
}
/**
 * Return  the UserList property value.
 * @return java.awt.List
 */
public java.awt.List getUserList() {
	if (userList == null) {
		// Shows twelve users at a time and scrolls beyond that.
		userList = new java.awt.List(12);
	}
	return userList;
}
/**
 * Return  the ViewMenu property value.
 * @return java.awt.Menu
 */
public java.awt.Menu getViewMenu() {
	if (viewMenu == null) {
		viewMenu = new java.awt.Menu();
		viewMenu.setLabel("View");
		viewMenu.add(getJavaConsoleMI());
	}
	return viewMenu;
}
}
