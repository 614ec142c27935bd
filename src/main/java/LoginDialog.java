/*
 * Adds behaviour to the generated login dialog: OK or Enter in the password field closes it as
 * accepted, Cancel closes it as cancelled, and Enter in the host or user field moves focus to the
 * next field. The dialog is modal, so a caller's show() blocks until one of these actions hides
 * it, after which the caller reads cancelled() and the field getters.
 */
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class LoginDialog extends LoginDialogG2J
implements ActionListener {

	Frame parent;
	boolean cancelPressed;

	public LoginDialog(Frame owner) {

		super(owner);
		parent = owner;

		getOKButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		
		getHostInput().addActionListener(this);
		getUserInput().addActionListener(this);
		getPassInput().addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == getOKButton()) {
			cancelPressed = false;
			setVisible(false);
		} else if (e.getSource() == getCancelButton()) {
			cancelPressed = true;
			setVisible(false);
		} else if (e.getSource() == getHostInput()) {
			getUserInput().requestFocus();
		} else if (e.getSource() == getUserInput()) {
			getPassInput().requestFocus();
		} else if (e.getSource() == getPassInput()) {
			cancelPressed = false;
			setVisible(false);
		}
	}

	public boolean cancelled() {
		return cancelPressed;
	}

	public String getHost() {
		return getHostInput().getText();
	}

	public String getPass() {
		return getPassInput().getText();
	}

	public String getUser() {
		return getUserInput().getText();
	}

	public void setHost(String host) {
		getHostInput().setText(host);
	}

	public void setPass(String pass) {
		getPassInput().setText(pass);
	}

	public void setUser(String user) {
		getUserInput().setText(user);
	}

	/**
	 * Centers the dialog over its parent, clamping to zero so it never starts left of or above the
	 * screen edge. Example: parent at x=0 with width 200 and dialog width 300 gives 0+100-150=-50,
	 * clamped to 0.
	 */
	public void show() {
		int x = parent.getX() + parent.getWidth()/2
									- getWidth()/2;
		int y = parent.getY() + parent.getHeight()/2
									- getHeight()/2;
		if (x < 0) x = 0;
		if (y < 0) y = 0;
		setLocation(x, y);
		super.show();
	}
}
