/*
 * Shows a login form that can switch to a registration form on the same page, plus a short-lived
 * info page after a successful registration. Every button click arrives in actionPerformed. That
 * method validates the fields, calls the user session handler, and then picks a page with
 * showLoginPanel, showRegistrationPanel or showInfoPanel, each of which swaps the centre content
 * through showPage. Handler failures go to a server error label, which a background thread clears
 * after five seconds unless a newer message has replaced it. currentServerMessageId, guarded by
 * this panel's monitor, decides which message that is. After a registration, a second thread
 * returns to the login page after two seconds.
 */
package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Panel für darstellung des Login UI oder Benutzer Registrierung. 
 *
 */
class LoginPanel extends JRootPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	/**
	 * actionPerformed dispatches on these action commands. btnRegister carries either BTN_REGISTER
	 * or BTN_REGISTER_SERVER, depending on whether the login or the registration form is shown.
	 */
	private static final String BTN_LOGIN = "btnLogin";
	private static final String BTN_REGISTER = "btnRegister";
	private static final String BTN_REGISTER_SERVER = "btnRegisterServer";
	private static final String BTN_CANCEL = "btnCancel";

	/**
	 * Counts the server error messages shown so far. Each show or append increments it under the
	 * panel's monitor, and a clearing thread empties the label only if the counter still equals
	 * the id it was started with.
	 */
	private Long currentServerMessageId = 0L;
	
	/**
	 * Looked up once when the panel is built; every login and register call goes through this
	 * handler.
	 */
	private UserSessionHandler userSessionHandler = ServiceHandlerHelper.getInstance().getUserSessionHandler();
	
	/**
	 * The page currently placed in the CENTER of the layout; null until the first showPage call.
	 */
	private JComponent pnlCurrentContent;
	
	private FHPanel pnlInfo;
	
	private JLabel lblInfo;
	
	private FHPanel pnlLogin;
	
	private JTextField txtUserName;
	private JPasswordField txtPassword;
	private JLabel lblPasswordRepeat;
	private JPasswordField txtPasswordRepeat;
	/**
	 * A read-only text area that holds the local validation messages. As a wrapped two-row area it
	 * can show several lines, unlike the single-line server label.
	 */
	private JTextArea lblError;
	/**
	 * Holds the messages from failed handler calls; each one is removed automatically five seconds
	 * after the newest was shown.
	 */
	private JLabel lblServerError;
	
	private JButton btnLogin;
	private JButton btnRegister;
	private JButton btnCancel;
	
	
	LoginPanel()
	{
		initUI();
	}
	
	private void clearErrorMessages() {
		lblError.setText("");
	}

	private void showErrorMessage(String message) {
		lblError.setText(message);
	}
	
	/**
	 * Adds a line break only when text is already present, so appending "A" to "" gives "A", and
	 * appending "B" then gives "A\nB".
	 */
	private void appendErrorMessage(String message) {
		if(! lblError.getText().equals("")) {
			lblError.setText(lblError.getText() + "\n");
		}
		lblError.setText(lblError.getText() + message);
	}
	
	private void clearServerErrorMessages() {
		lblServerError.setText("");
	}
	
	/**
	 * Replaces the text and starts a clearing thread with the new id. Example: message 1 appears
	 * at 0 s and message 2 at 3 s. At 5 s the first thread sees id 2, not 1, and leaves the text;
	 * at 8 s the second thread clears it.
	 */
	private void showServerErrorMessage(String message) {
		synchronized(this) {
			long messageId = ++currentServerMessageId;
			lblServerError.setText(message);
			new ClearServerMessageThread(messageId).start();
		}
	}
	
	/**
	 * Uses the same id and clearing scheme as showServerErrorMessage, but keeps the current text
	 * and adds the new message on a new line. The whole combined text disappears when the newest
	 * message's five seconds run out.
	 */
	private void appendServerErrorMessage(String message) {
		synchronized(this) {
			long messageId = ++currentServerMessageId;
			
			if(! lblServerError.getText().equals("")) {
				lblServerError.setText(lblServerError.getText() + "\n");
			}
			
			lblServerError.setText(lblServerError.getText() + message);
			new ClearServerMessageThread(messageId).start();
		}
	}
	
	/**
	 * Clears both error areas first, then checks the user name, where blank after trimming counts
	 * as missing. The password is checked only when a name is present, so at most one message is
	 * produced.
	 */
	private boolean isInputValid() {
		boolean valid = true;
		clearErrorMessages();
		clearServerErrorMessages();
		if (txtUserName.getText() != null && !txtUserName.getText().trim().equals("")) {
			if (txtPassword.getPassword() == null || String.valueOf(txtPassword.getPassword()).equals("")) {
				valid = false;
				appendErrorMessage("Bitte geben Sie Ihr Passwort ein.");
			}
		} else {
			valid = false;
			appendErrorMessage("Bitte geben Sie Ihren Benutzernamen ein.");
		}
		
		return valid;
	}
	
	/**
	 * Checks the user name, the password, the repeated password and whether both passwords match,
	 * in that order, and stops at the first failure. So exactly one message is added when the
	 * result is false.
	 */
	private boolean isRegisterInputValid() {
		boolean valid = true;
		clearErrorMessages();
		clearServerErrorMessages();
		if (txtUserName.getText() != null && !txtUserName.getText().trim().equals("")) {
			if (txtPassword.getPassword().toString() != null && !String.valueOf(txtPassword.getPassword()).equals("")) {
				if (txtPasswordRepeat.getPassword() != null && !String.valueOf(txtPasswordRepeat.getPassword()).equals("")) {
					if(! String.valueOf(txtPassword.getPassword()).equals(String.valueOf(txtPasswordRepeat.getPassword()))) {
						valid = false;
						appendErrorMessage("Ihre angegebenen Passwörter sind nicht identisch. Bitte wiederholen Sie Ihre Eingaben.");
					}
				} else {
					valid = false;
					appendErrorMessage("Bitte wiederholen Sie Ihr Passwort.");
				}
			} else {
				valid = false;
				appendErrorMessage("Bitte geben Sie ein Passwort ein.");
			}
		} else {
			valid = false;
			appendErrorMessage("Bitte geben Sie einen Benutzernamen ein.");
		}
		
		return valid;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		// Clears the local error text on every click, including clicks that only switch between
		// the forms.
		showErrorMessage("");
		
		if (BTN_LOGIN.equals(e.getActionCommand())) {
			if (isInputValid()) {
				String userName = txtUserName.getText().trim();
				String password = String.valueOf(txtPassword.getPassword());
				try {
					// Login failures arrive as exceptions. On success the fields are emptied and
					// the panel hides itself.
					userSessionHandler.login(userName, password);
					txtUserName.setText("");
					txtPassword.setText("");
					setVisible(false);
				} catch (Exception ex){
					// The exception message goes to the server label, and the typed values stay in
					// the fields so the user can correct them.
					showServerErrorMessage("Fehler: " + ex.getMessage());
				}
			} else {
				// Re-applies login mode so that focus lands on the first empty field.
				showLoginPanel();
			}
		} else if (BTN_REGISTER.equals(e.getActionCommand())) {
			// Switches to the registration form; from now on btnRegister fires
			// BTN_REGISTER_SERVER.
			showRegistrationPanel();
		} else if (BTN_REGISTER_SERVER.equals(e.getActionCommand())) {
			if (isRegisterInputValid()) {
				String userName = txtUserName.getText().trim();
				String password = String.valueOf(txtPassword.getPassword());
				try {
					// The fields are not cleared after registering. When the info page returns to
					// the login form, name and password are both filled, so showLoginPanel puts
					// focus on the login button.
					userSessionHandler.register(userName, password);
					showInfoPanel("Der Benutzer '" + userName + "' wurde erfolgreich registriert.");
				} catch (Exception ex){
					showServerErrorMessage("Fehler: " + ex.getMessage());
				}
			} else {
				showRegistrationPanel();
			}
		} else if(BTN_CANCEL.equals(e.getActionCommand())) {
			// Leaves registration mode; showLoginPanel empties the repeated password.
			showLoginPanel();
		}
	}
	
	/**
	 * Sets up the shared form for login: it hides the repeat field and the cancel button, shows
	 * the login button and makes it the default button for Enter.
	 */
	private void showLoginPanel() {
		showPage(pnlLogin);
		btnRegister.setActionCommand(BTN_REGISTER);
		btnRegister.setText("Neuen Benutzer registrieren");
		btnLogin.setVisible(true);
		btnCancel.setVisible(false);
		lblPasswordRepeat.setVisible(false);
    	txtPasswordRepeat.setVisible(false);
    	setDefaultButton(btnLogin);
    	// Empties the repeat field so that an old value is not carried into the next registration
    	// attempt.
    	txtPasswordRepeat.setText("");
    	// Focus goes to the first field that is still empty, or to the login button when both
    	// fields are filled.
    	if(txtUserName.getText().isEmpty()) {
    		txtUserName.requestFocusInWindow();
    	} else if (String.valueOf(txtPassword.getPassword()).isEmpty()) {
    		txtPassword.requestFocusInWindow();
    	} else {
    		btnLogin.requestFocusInWindow();
    	}
	}
	
	/**
	 * Sets up the shared form for registration, with the register button as default. Focus goes to
	 * the first empty field, otherwise to the repeat field.
	 */
	private void showRegistrationPanel() {
		showPage(pnlLogin);
		btnRegister.setActionCommand(BTN_REGISTER_SERVER);
		btnRegister.setText("Registrieren");
		btnLogin.setVisible(false);
		btnCancel.setVisible(true);
		lblPasswordRepeat.setVisible(true);
    	txtPasswordRepeat.setVisible(true);
    	setDefaultButton(btnRegister);
    	if(txtUserName.getText().isEmpty()) {
    		txtUserName.requestFocusInWindow();
    	} else if (String.valueOf(txtPassword.getPassword()).isEmpty()) {
    		txtPassword.requestFocusInWindow();
    	} else {
    		txtPasswordRepeat.requestFocusInWindow();
    	}
	}
	
	/**
	 * Shows the message page. The thread is started in a later event-loop turn and returns to the
	 * login form after two seconds.
	 */
	private void showInfoPanel(String info) {
		showPage(pnlInfo);
		lblInfo.setText(info);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new ClearPageThread().start();
			}
		});
	}
	
	/**
	 * Removes and hides the old page before adding the new one at CENTER, and validate then lays
	 * out the new content. Passing the page already shown removes it and adds it again.
	 */
	private void showPage(JComponent page) {
		if(pnlCurrentContent != null) {
			remove(pnlCurrentContent);
		}
		
		if(pnlCurrentContent != null) {
			pnlCurrentContent.setVisible(false);
		}
		
		pnlCurrentContent = page;
		add(pnlCurrentContent, BorderLayout.CENTER);
		pnlCurrentContent.setVisible(true);
		validate();
	}
	
	/**
	 * Builds both pages, wires all three buttons to this listener and leaves the login form
	 * showing.
	 */
	private void initUI()
	{
		setName("Chat");
		setLayout(new BorderLayout());
		
		pnlInfo = new FHPanel();
		pnlInfo.setLayout(new BorderLayout());
		lblInfo = new JLabel("");
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfo.setFont(lblInfo.getFont().deriveFont(15f));
		pnlInfo.add(lblInfo, BorderLayout.CENTER);
		
		pnlLogin = new FHPanel();
		GroupLayout layout = new GroupLayout(pnlLogin);
        pnlLogin.setLayout(layout);
        layout.setAutoCreateGaps(true);
        
        JLabel lblUserName = new JLabel("Benutzername");
        txtUserName = new JTextField();
        JLabel lblPassword = new JLabel("Passwort");
        txtPassword = new JPasswordField();
        txtPassword.setEchoChar('\u2022');
        lblPasswordRepeat = new JLabel("Passwort wiederholen");
        lblPasswordRepeat.setVisible(false);
        txtPasswordRepeat = new JPasswordField();
        txtPasswordRepeat.setEchoChar('\u2022');
        txtPasswordRepeat.setVisible(false);
        // A text area is used so that long messages wrap by word. It is read-only, not focusable
        // and takes no drag, so it behaves like a label.
        lblError = new JTextArea();
        lblError.setForeground(Color.RED);
        lblError.setOpaque(true);
        lblError.setEditable(false);
        lblError.setRows(2);
        lblError.setLineWrap(true);
        lblError.setWrapStyleWord(true);
        lblError.setFocusable(false);
        lblError.setDragEnabled(false);
        JScrollPane scrError = new JScrollPane(lblError);
        // The scroll pane gets the basic look, no border and hidden 3-pixel scroll bars, so only
        // the text area shows.
        scrError.setUI(new BasicScrollPaneUI());
		scrError.setBorder(new EmptyBorder(0,0,0,0));
		scrError.getHorizontalScrollBar().setVisible(false);
		scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3,3));
		scrError.getVerticalScrollBar().setVisible(false);
		scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3,3));
        
        JSeparator sep = new JSeparator();
        
        lblServerError = new JLabel();
        lblServerError.setForeground(Color.RED);
        	
      	btnLogin = new JButton("Anmelden");
      	btnLogin.setActionCommand(BTN_LOGIN);
      	btnLogin.addActionListener(this);
        btnRegister = new JButton("Registrieren");
        btnRegister.setActionCommand(BTN_REGISTER);
        btnRegister.addActionListener(this);
        btnCancel = new JButton("Abbrechen");
        btnCancel.setActionCommand(BTN_CANCEL);
        btnCancel.addActionListener(this);
        btnCancel.setVisible(false);
        
        // Horizontally, stretchable gaps of at least 5 pixels on both sides centre the labels and
        // the fields, which are at most 300 wide. Below them the separator spans the full width.
        // The button row places cancel, the stretching server error label, register and login from
        // left to right.
        layout.setHorizontalGroup(layout.createSequentialGroup()
    		.addGroup(layout.createParallelGroup(Alignment.LEADING)
    			.addGroup(layout.createSequentialGroup()
    				.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
	    			.addGroup(layout.createParallelGroup(Alignment.LEADING)
	    				.addComponent(lblUserName)
	   					.addComponent(lblPassword)
	   					.addComponent(lblPasswordRepeat))
					.addGroup(layout.createParallelGroup(Alignment.LEADING)
						.addComponent(txtUserName, 0, 300, 300)
						.addComponent(txtPassword, 0, 300, 300)
						.addComponent(txtPasswordRepeat, 0, 300, 300)
						.addComponent(scrError, 0, 300, 300))
					.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE))
				.addComponent(sep, 0, Short.MAX_VALUE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
					.addComponent(btnCancel)
					.addPreferredGap(ComponentPlacement.RELATED, 10, 10)
					.addComponent(lblServerError, 0, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
					.addPreferredGap(ComponentPlacement.RELATED, 10, 10)
	    			.addComponent(btnRegister)
                    .addContainerGap()
	    			.addComponent(btnLogin)
	    			.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
                )
        ));
        
        // Vertically, a flexible top gap of at least 20 pixels pushes the form down. The three
        // label rows are aligned on their baselines, followed by the error area, a 12-pixel
        // separator and the button row.
        layout.setVerticalGroup(layout.createSequentialGroup()
        	.addPreferredGap(ComponentPlacement.UNRELATED, 20, Short.MAX_VALUE)
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
        		.addComponent(lblUserName)
        		.addComponent(txtUserName))
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
        		.addComponent(lblPassword)
        		.addComponent(txtPassword))
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
        		.addComponent(lblPasswordRepeat)
        		.addComponent(txtPasswordRepeat))
        	.addGap(20)
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
        			.addComponent(scrError))
        	.addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
        	.addComponent(sep, 12, 12, 12)
        	.addGap(5)
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
	        	.addComponent(btnCancel)
	        	.addComponent(lblServerError)
	        	.addComponent(btnRegister)
	        	.addComponent(btnLogin))
        	.addGap(10)
        );
        
        // Applies the initial login state before the panel is displayed.
        showLoginPanel();
        
        addAncestorListener(new AncestorListener()
        {
        	
			@Override
			public void ancestorRemoved(AncestorEvent event) {	}
			@Override
			public void ancestorMoved(AncestorEvent event) { }
			
			@Override
			public void ancestorAdded(AncestorEvent event) {
				// Each time the panel is added to a visible hierarchy, this makes the login button
				// the default and focuses the user name, whichever form was active. getRootPane
				// resolves to this panel itself, since it is a JRootPane.
				getRootPane().setDefaultButton(btnLogin);
				txtUserName.requestFocusInWindow();
			}
        });
	}
	
	/**
	 * Waits two seconds, then returns to the login page on the event thread. If the wait is
	 * interrupted, it returns to the login page at once.
	 */
	class ClearPageThread extends Thread {
		
		@Override
		public void run(){
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// nothing to do
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showLoginPanel();
				}
			});
		}
	}
	
	/**
	 * Background timer for one server message: it waits five seconds, then, on the event thread,
	 * clears the server label only if no newer message was shown in between.
	 */
	class ClearServerMessageThread extends Thread {
		
		private long messageId;
		
		ClearServerMessageThread(long messageId) {
			this.messageId = messageId;
		}
		
		@Override
		public void run() {
			super.run();
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				// nothing to do
			}
			
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					synchronized(LoginPanel.this) {
						// The Long field is unboxed, so it is compared with the long id by value.
						if(currentServerMessageId == messageId) {
							lblServerError.setText("");
						}
					}
				}
			});
		}
	}
	
}
