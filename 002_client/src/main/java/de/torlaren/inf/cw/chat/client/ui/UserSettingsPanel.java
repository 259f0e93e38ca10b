/*
 * Builds the account settings screen for the signed-in user: it shows the user name and, when a
 * statistic handler exists, login, logout and message counts, and it lets the user change the
 * password or delete the account. Every button routes through actionPerformed by its action
 * command, and validation fills the error area before the session handler is called. On success
 * showPage swaps the form for an info page. Short background threads sleep and then post back to
 * the Swing event thread to restore the form, exit the JVM, clear a server error or revert the
 * delete button. currentServerMessageId is shared under a lock on the panel so that only the
 * newest server error's timer clears the label.
 */
package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.StatisticHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.chat.server.entities.UserStatistic;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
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
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicScrollPaneUI;

class UserSettingsPanel extends JRootPane implements ActionListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Action commands tell the buttons apart in actionPerformed; BTN_DELETE_SUBMIT is never set at
	 * build time and is only carried by the delete button during its confirmation window.
	 */
	private static final String BTN_STATISTICS_RELOAD = "btnStatisticsReload";
	private static final String BTN_SUBMIT = "btnSubmit";
	private static final String BTN_DELETE = "btnDelete";
	private static final String BTN_DELETE_SUBMIT = "btnDeleteSubmit";

	/**
	 * Bumped once per shown server error and read by ClearServerMessageThread, always inside a
	 * block synchronized on this panel, so a timer can tell whether its message is still the
	 * latest.
	 */
	private Long currentServerMessageId = 0L;
	/**
	 * Both handlers come from the ServiceHandlerHelper singleton when the panel is created;
	 * statisticHandler may be null, and initUI and reloadStatistics check for that instead of
	 * failing.
	 */
	private UserSessionHandler userSessionHandler = ServiceHandlerHelper
			.getInstance().getUserSessionHandler();
	private StatisticHandler statisticHandler = ServiceHandlerHelper
			.getInstance().getStatisticHandler();

	/**
	 * The page currently placed in the CENTER slot; it is null until the first showPage call,
	 * which is why showPage guards the removal.
	 */
	private JComponent pnlCurrentContent;
	private FHPanel pnlInfo;
	private JLabel lblInfo;
	private FHPanel pnlSettings;
	private JTextField txtUserName;
	private JTextField txtLastLogin;
	private JTextField txtNumberOfLogins;
	private JTextField txtNumberOfLogouts;
	private JTextField txtNumberOfMessages;

	private JPasswordField txtCurrentPassword;
	private JPasswordField txtPassword;
	private JPasswordField txtPasswordRepeat;
	/**
	 * A read-only JTextArea rather than a label, so several validation messages joined by newlines
	 * wrap and stack.
	 */
	private JTextArea lblError;
	private JLabel lblServerError;
	private JButton btnSubmit;
	private JButton btnDelete;

	/**
	 * Formats the last login as two-digit day, month, four-digit year, then 24-hour time with
	 * seconds.
	 */
	private SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"dd.MM.yyyy HH:mm:ss");

	UserSettingsPanel() {
		super();
		this.initUI();

		userSessionHandler.getUserName();
	}

	private void clearErrorMessages() {
		this.lblError.setText("");
	}

	private void showErrorMessage(String message) {
		this.lblError.setText(message);
	}

	/**
	 * Puts a newline only between messages, so appending "A" to an empty area and then "B" yields
	 * "A\nB" with no leading blank line.
	 */
	private void appendErrorMessage(String message) {
		// Is there already something on the label?
		if (!lblError.getText().equals("")) {
			// Then we have to append a new line first
			lblError.setText(this.lblError.getText() + "\n");
		}

		// Append the error message
		lblError.setText(this.lblError.getText() + message);
	}

	private void clearServerErrorMessages() {
		this.lblServerError.setText("");
	}

	/**
	 * Replaces the label text and starts a five-second clear timer tagged with the new id; any
	 * older timer still running finds a different id and leaves this message alone.
	 */
	private void showServerErrorMessage(String message) {
		synchronized (this) {
			// Change the current message id
			long messageId = ++currentServerMessageId;

			// Set message
			this.lblServerError.setText(message);

			// Start thread which shuts down the message
			new ClearServerMessageThread(messageId).start();
		}
	}

	/**
	 * Same as showServerErrorMessage but keeps the existing text, and the new id restarts the full
	 * five seconds for the combined text.
	 */
	private void appendServerErrorMessage(String message) {
		synchronized (this) {
			// Change the current message id
			long messageId = ++currentServerMessageId;

			// Is there already something on the label?
			if (!lblServerError.getText().equals("")) {
				// Then we have to append a new line first
				lblServerError.setText(this.lblServerError.getText() + "\n");
			}

			// Append the error message
			lblServerError.setText(this.lblServerError.getText() + message);

			// Start thread which shuts down the message
			new ClearServerMessageThread(messageId).start();
		}
	}

	/**
	 * Clears both error areas, then checks the password fields. If the current password is filled,
	 * the new and repeated ones must both be filled and equal. If it is empty, filling either new
	 * field is an error. All three empty counts as valid and means nothing is changed. The nesting
	 * allows at most one message per call.
	 */
	private boolean isInputValid() {
		boolean valid = true;
		this.clearErrorMessages();
		this.clearServerErrorMessages();

		if (this.txtCurrentPassword.getPassword() != null
				&& !String.valueOf(this.txtCurrentPassword.getPassword())
						.equals("")) {

			if (this.txtPassword.getPassword() != null
					&& !String.valueOf(this.txtPassword.getPassword()).equals(
							"")) {

				if (this.txtPasswordRepeat.getPassword() != null
						&& !String
								.valueOf(this.txtPasswordRepeat.getPassword())
								.equals("")) {

					if (!String.valueOf(this.txtPassword.getPassword()).equals(
							String.valueOf(this.txtPasswordRepeat
									.getPassword()))) {
						valid = false;
						this.appendErrorMessage("Ihre neu angegebenen Passwörter sind nicht identisch. Bitte wiederholen Sie Ihre Eingaben.");
					}
				} else {
					valid = false;
					this.appendErrorMessage("Bitte wiederholen Sie Ihr neues Passwort.");
				}
			} else {
				valid = false;
				this.appendErrorMessage("Zum Ändern Ihres Passwortes geben Sie bitte ein neues Passwort ein.");
			}

		} else {
			if (this.txtPassword.getPassword() != null
					&& !String.valueOf(this.txtPassword.getPassword()).equals(
							"")) {

				if (this.txtCurrentPassword.getPassword() == null
						|| String.valueOf(this.txtCurrentPassword.getPassword())
								.equals("")) {
					valid = false;
					this.appendErrorMessage("Zum Ändern Ihres Passwortes müssen Sie aus Sicherheitsgründen auch Ihr altes Passwort eingeben.");
				}

			} else if (this.txtPasswordRepeat.getPassword() != null
					&& !String.valueOf(this.txtPasswordRepeat.getPassword())
							.equals("")
					&& (this.txtCurrentPassword.getPassword() == null || String
							.valueOf(this.txtCurrentPassword.getPassword())
							.equals(""))) {

				valid = false;
				this.appendErrorMessage("Zum Ändern Ihres Passwortes müssen Sie aus Sicherheitsgründen auch Ihr altes Passwort eingeben.");
			}
		}

		return valid;
	}

	/**
	 * Deletion only needs a non-empty current password, and both error areas are cleared first so
	 * stale messages do not remain.
	 */
	private boolean isDeletionInputValid() {
		boolean valid = true;
		this.clearErrorMessages();
		this.clearServerErrorMessages();

		if (this.txtCurrentPassword.getPassword() == null
				|| String.valueOf(this.txtCurrentPassword.getPassword())
						.equals("")) {
			valid = false;
			this.appendErrorMessage("Zum Löschen des Benutzers müssen Sie aus Sicherheitsgründen Ihr aktuelles Passwort eingeben.");
		}

		return valid;
	}

	/**
	 * Dispatches on the clicked button's action command and first empties the validation area.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		this.showErrorMessage("");

		if (BTN_SUBMIT.equals(e.getActionCommand())) {
			if (this.isInputValid()) {
				String userName = userSessionHandler.getUserName();
				String oldPassword = String.valueOf(this.txtCurrentPassword
						.getPassword());
				String newPassword = String.valueOf(this.txtPassword
						.getPassword());
				// Covers the all-empty case that isInputValid accepts: String.valueOf on an empty
				// char array gives "", so no change request is sent.
				if (newPassword != null && !"".equals(newPassword)) {
					try {
						userSessionHandler.changePassword(oldPassword,
								newPassword);
						this.showInfoPanel("Das Passwort des Benutzers '"
								+ userName + "' wurde erfolgreich geändert.",
								false);
						// The fields are cleared only after changePassword returns, so on failure
						// the user's input stays and can be resubmitted.
						this.txtCurrentPassword.setText("");
						this.txtPassword.setText("");
						this.txtPasswordRepeat.setText("");
					} catch (Exception ex) {
						// Any exception from the handler becomes a red "Fehler:" line in the
						// server label, which disappears after five seconds.
						this.showServerErrorMessage("Fehler: "
								+ ex.getMessage());
					}
				}
			}

		} else if (BTN_DELETE.equals(e.getActionCommand())) {
			if (this.isDeletionInputValid()) {
				// Deletion takes two clicks: the first only validates and turns the button into a
				// confirm button, and ResetDeleteButtonThread turns it back after four seconds, so
				// the confirmation must come within that window.
				btnDelete.setActionCommand(BTN_DELETE_SUBMIT);
				btnDelete.setText("Benutzerlöschung bestätigen");
				new ResetDeleteButtonThread().start();
			}

		} else if (BTN_DELETE_SUBMIT.equals(e.getActionCommand())) {
			// Validation runs again because the password field can be emptied between the two
			// clicks.
			if (this.isDeletionInputValid()) {
				String userName = userSessionHandler.getUserName();
				String password = String.valueOf(this.txtCurrentPassword
						.getPassword());
				try {
					userSessionHandler.delete(password);
					// Passing true makes the info page end the application two seconds later
					// instead of returning to the form.
					this.showInfoPanel("Der Benutzer '" + userName
							+ "' wurde erfolgreich gelöscht.", true);
				} catch (Exception ex) {
					this.showServerErrorMessage("Fehler: " + ex.getMessage());
				}
			}

		} else if (BTN_STATISTICS_RELOAD.equals(e.getActionCommand())) {
			this.reloadStatistics();
		}
	}

	private void showSettingsPanel() {
		this.showPage(this.pnlSettings);
	}

	/**
	 * Shows the message page. The timer thread is started from invokeLater so it begins only after
	 * events already queued, including the page switch, have been processed. quit selects between
	 * restoring the form and exiting the JVM.
	 */
	private void showInfoPanel(final String info, final boolean quit) {
		this.showPage(this.pnlInfo);
		this.lblInfo.setText(info);

		// Start the clear information thread as soon as the info panel is
		// visible to the user
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				if (!quit) {
					new ClearPageThread().start();
				} else {
					new QuitAppThread().start();
				}
			}
		});
	}

	/**
	 * Removes and hides the previous page, puts the new one at CENTER and calls validate so the
	 * root pane lays out the new content immediately.
	 */
	private void showPage(JComponent page) {
		if (pnlCurrentContent != null) {
			this.remove(pnlCurrentContent);
		}

		if (pnlCurrentContent != null) {
			pnlCurrentContent.setVisible(false);
		}

		pnlCurrentContent = page;
		this.add(pnlCurrentContent, BorderLayout.CENTER);
		pnlCurrentContent.setVisible(true);

		this.validate();
	}

	/**
	 * Does nothing without a statistic handler; a null statistic blanks all four fields instead of
	 * leaving old values shown.
	 */
	private void reloadStatistics() {
		if (this.statisticHandler != null) {
			UserStatistic user = this.statisticHandler.getUserStatistic();
			String lastLogin = "";
			String numberOfLogins = "";
			String numberOfLogouts = "";
			String numberOfMessages = "";

			if (user != null) {
				lastLogin = this.dateFormatter.format(user.getLastLogin());
				numberOfLogins = String.valueOf(user.getLogins());
				numberOfLogouts = String.valueOf(user.getLogouts());
				numberOfMessages = String.valueOf(user.getMessages());
			}

			this.txtLastLogin.setText(lastLogin);
			this.txtNumberOfLogins.setText(numberOfLogins);
			this.txtNumberOfLogouts.setText(numberOfLogouts);
			this.txtNumberOfMessages.setText(numberOfMessages);
		}
	}

	/**
	 * Builds both pages once. The statistics rows are created anyway but hidden when no statistic
	 * handler exists, so the layout groups stay the same in either case.
	 */
	private void initUI() {
		this.setName("Chat - Benutzereinstellungen");
		this.setLayout(new BorderLayout());

		// == Panel: Information ==
		this.pnlInfo = new FHPanel();
		this.pnlInfo.setLayout(new BorderLayout());

		this.lblInfo = new JLabel("");
		this.lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		this.lblInfo.setFont(this.lblInfo.getFont().deriveFont(15f));
		this.pnlInfo.add(this.lblInfo, BorderLayout.CENTER);

		// == Panel: Settings ==
		this.pnlSettings = new FHPanel();
		GroupLayout layout = new GroupLayout(this.pnlSettings);
		this.pnlSettings.setLayout(layout);
		layout.setAutoCreateGaps(true);

		// Form elements
		JSeparator sep;

		JLabel lblUserName = new JLabel("Benutzername");
		this.txtUserName = new JTextField();
		this.txtUserName.setEnabled(false);

		// Only show statistics if available
		boolean statisticsVisible = this.statisticHandler != null;

		JLabel sepStatistics = new JLabel(" ");
		sepStatistics.setVisible(statisticsVisible);

		JLabel lblLastLogin = new JLabel("Letzte Anmeldung");
		lblLastLogin.setVisible(statisticsVisible);
		this.txtLastLogin = new JTextField();
		this.txtLastLogin.setEnabled(false);
		this.txtLastLogin.setVisible(statisticsVisible);

		// The reload button is styled as a bare icon using BasicButtonUI, no border and no opaque
		// background, with a separate rollover image, and is not focusable so it does not take
		// focus from the form.
		JButton btnStatisticsReload = new JButton(" ");
		btnStatisticsReload
				.setIcon(new ImageIcon(
						Window.class
								.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/reload.png")));
		btnStatisticsReload
				.setRolloverIcon(new ImageIcon(
						Window.class
								.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/reload_rollover.png")));
		btnStatisticsReload.setUI(new BasicButtonUI());
		btnStatisticsReload.setBorder(null);
		btnStatisticsReload.setOpaque(false);
		btnStatisticsReload.setFocusable(false);
		btnStatisticsReload.setActionCommand(BTN_STATISTICS_RELOAD);
		btnStatisticsReload.addActionListener(this);
		btnStatisticsReload.setVisible(statisticsVisible);

		JLabel lblNumberOfLogins = new JLabel("Anzahl der Anmeldungen");
		lblNumberOfLogins.setVisible(statisticsVisible);
		this.txtNumberOfLogins = new JTextField();
		this.txtNumberOfLogins.setEnabled(false);
		this.txtNumberOfLogins.setVisible(statisticsVisible);

		JLabel lblNumberOfLogouts = new JLabel("Anzahl der Abmeldungen");
		lblNumberOfLogouts.setVisible(statisticsVisible);
		this.txtNumberOfLogouts = new JTextField();
		this.txtNumberOfLogouts.setEnabled(false);
		this.txtNumberOfLogouts.setVisible(statisticsVisible);

		JLabel lblNumberMessages = new JLabel("Anzahl der gesendeten Nachrichten");
		lblNumberMessages.setVisible(statisticsVisible);
		this.txtNumberOfMessages = new JTextField();
		this.txtNumberOfMessages.setEnabled(false);
		this.txtNumberOfMessages.setVisible(statisticsVisible);

		JLabel lblOldPassword = new JLabel("Aktuelles Passwort");
		this.txtCurrentPassword = new JPasswordField();
		// Masks the password fields with a bullet character.
		this.txtCurrentPassword.setEchoChar('\u2022');

		JLabel lblPassword = new JLabel("Neues Passwort");
		this.txtPassword = new JPasswordField();
		this.txtPassword.setEchoChar('\u2022');

		JLabel lblPasswordRepeat = new JLabel("Neues Passwort wiederholen");
		this.txtPasswordRepeat = new JPasswordField();
		this.txtPasswordRepeat.setEchoChar('\u2022');

		this.lblError = new JTextArea();
		this.lblError.setForeground(Color.RED);
		this.lblError.setOpaque(true);
		this.lblError.setEditable(false);
		this.lblError.setRows(2);
		this.lblError.setLineWrap(true);
		this.lblError.setWrapStyleWord(true);
		this.lblError.setFocusable(false);
		this.lblError.setDragEnabled(false);

		// The error area sits in a borderless scroll pane whose scrollbars are hidden and given a
		// 3-pixel preferred size so they hardly take up room.
		JScrollPane scrError = new JScrollPane(this.lblError);
		scrError.setUI(new BasicScrollPaneUI());
		scrError.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrError.getHorizontalScrollBar().setVisible(false);
		scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
		scrError.getVerticalScrollBar().setVisible(false);
		scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));

		sep = new JSeparator();

		this.lblServerError = new JLabel();
		this.lblServerError.setForeground(Color.RED);

		this.btnSubmit = new JButton("Speichern");
		this.btnSubmit.setActionCommand(BTN_SUBMIT);
		this.btnSubmit.addActionListener(this);

		this.btnDelete = new JButton("Benutzer löschen");
		this.btnDelete.setForeground(Color.RED.darker());
		this.btnDelete.setActionCommand(BTN_DELETE);
		this.btnDelete.addActionListener(this);

		// Layout
		layout.setHorizontalGroup(layout
				.createSequentialGroup()
				.addGroup(
						layout.createParallelGroup(Alignment.LEADING)
								.addGroup(
										layout.createSequentialGroup()
												.addPreferredGap(
														ComponentPlacement.UNRELATED,
														5, Short.MAX_VALUE)
												.addGroup(
														layout.createParallelGroup(
																Alignment.LEADING)
																.addComponent(
																		lblUserName)
																.addComponent(
																		sepStatistics)
																.addComponent(
																		lblLastLogin)
																.addComponent(
																		lblNumberOfLogins)
																.addComponent(
																		lblNumberOfLogouts)
																.addComponent(
																		lblNumberMessages)
																.addComponent(
																		lblOldPassword)
																.addComponent(
																		lblPassword)
																.addComponent(
																		lblPasswordRepeat))
												.addGroup(
														layout.createParallelGroup(
																Alignment.LEADING)
																.addComponent(
																		this.txtUserName,
																		0, 300,
																		300)
																.addComponent(
																		this.txtLastLogin,
																		0, 300,
																		300)
																.addComponent(
																		this.txtNumberOfLogins,
																		0, 300,
																		300)
																.addComponent(
																		this.txtNumberOfLogouts,
																		0, 300,
																		300)
																.addComponent(
																		this.txtNumberOfMessages,
																		0, 300,
																		300)
																.addComponent(
																		this.txtCurrentPassword,
																		0, 300,
																		300)
																.addComponent(
																		this.txtPassword,
																		0, 300,
																		300)
																.addComponent(
																		this.txtPasswordRepeat,
																		0, 300,
																		300)
																.addComponent(
																		scrError,
																		0, 300,
																		300))
												.addGroup(
														layout.createParallelGroup(
																Alignment.LEADING)
																.addComponent(
																		btnStatisticsReload))
												.addPreferredGap(
														ComponentPlacement.UNRELATED,
														5, Short.MAX_VALUE))
								.addComponent(sep, 0, Short.MAX_VALUE,
										Short.MAX_VALUE)
								.addGroup(
										layout.createSequentialGroup()
												.addPreferredGap(
														ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE,
														10)
												.addComponent(
														this.lblServerError, 0,
														GroupLayout.PREFERRED_SIZE,
														Short.MAX_VALUE)
												.addPreferredGap(
														ComponentPlacement.RELATED,
														10, 10)
												.addComponent(this.btnDelete)
												.addContainerGap()
												.addComponent(this.btnSubmit)
												.addPreferredGap(
														ComponentPlacement.RELATED,
														GroupLayout.DEFAULT_SIZE,
														10))));
		// Vertically, each label and field pair shares a baseline row. The statistics spacer is
		// fixed at 1 pixel, 13-pixel gaps set off the password block and the error area, and a
		// flexible gap pushes the separator and button row to the bottom.
		layout.setVerticalGroup(layout
				.createSequentialGroup()
				.addPreferredGap(ComponentPlacement.UNRELATED, 20,
						Short.MAX_VALUE)
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblUserName)
								.addComponent(this.txtUserName))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(sepStatistics, 1, 1, 1))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblLastLogin)
								.addComponent(this.txtLastLogin)
								.addComponent(btnStatisticsReload))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblNumberOfLogins)
								.addComponent(this.txtNumberOfLogins))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblNumberOfLogouts)
								.addComponent(this.txtNumberOfLogouts))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblNumberMessages)
								.addComponent(this.txtNumberOfMessages))
				.addGap(13)
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblOldPassword)
								.addComponent(this.txtCurrentPassword))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblPassword)
								.addComponent(this.txtPassword))
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(lblPasswordRepeat)
								.addComponent(this.txtPasswordRepeat))
				.addGap(13)
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(scrError))
				.addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
				.addComponent(sep, 12, 12, 12)
				.addGap(5)
				.addGroup(
						layout.createParallelGroup(Alignment.BASELINE)
								.addComponent(this.lblServerError)
								.addComponent(this.btnDelete)
								.addComponent(this.btnSubmit)).addGap(10));

		// The form is the starting page; info pages only replace it for a moment.
		this.showSettingsPanel();

		// ancestorAdded runs each time the panel joins a displayed hierarchy, so the user name and
		// statistics are refreshed each time the screen is shown again, not just once.
		this.addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}

			@Override
			public void ancestorAdded(AncestorEvent event) {
				// Makes Enter trigger the save button while this pane is shown.
				getRootPane().setDefaultButton(btnSubmit);
				btnSubmit.requestFocusInWindow();
				txtUserName.setText(userSessionHandler.getUserName());

				reloadStatistics();
			}
		});
	}

	/**
	 * Waits two seconds off the event thread, then on the event thread hides the panel and
	 * restores the form, so the next time it is shown it opens on the form. An interrupt only
	 * shortens the wait.
	 */
	class ClearPageThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					UserSettingsPanel.this.setVisible(false);
					UserSettingsPanel.this.showSettingsPanel();
				}
			});
		}
	}

	/**
	 * Waits two seconds so the deletion message can be read, then ends the whole JVM with status
	 * 0.
	 */
	class QuitAppThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
			}
			System.exit(0);
		}
	}

	/**
	 * Carries the id that was current when its message was shown and compares it after five
	 * seconds.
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
			}

			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					synchronized (UserSettingsPanel.this) {
						// Only clear the message when no other happened in the
						// meantime
						if (currentServerMessageId.longValue() == ClearServerMessageThread.this.messageId) {
							lblServerError.setText("");
						}
					}
				}
			});
		}
	}

	/**
	 * Waits four seconds and then, on the event thread, restores the original label and command,
	 * ending the confirmation window whether or not it was used.
	 */
	class ResetDeleteButtonThread extends Thread {
		@Override
		public void run() {
			try {
				Thread.sleep(4000);
			} catch (InterruptedException e) {
			}
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					btnDelete.setActionCommand(BTN_DELETE);
					btnDelete.setText("Benutzer löschen");
				}
			});
		}
	}
}
