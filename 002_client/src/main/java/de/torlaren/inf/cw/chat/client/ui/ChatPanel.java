package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.ChatMessageHandler;
import de.torlaren.inf.cw.chat.client.shared.ServiceHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.chat.server.shared.ChatMessage;
import de.torlaren.inf.cw.chat.server.shared.ChatMessageType;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Observable;
import java.util.Observer;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Haupt-Panel zum Darstellen aller Komponenten von CW-Chat.
 * 
 */
class ChatPanel extends JRootPane implements ActionListener, Observer {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	/** Aktions-ID des Buttons zum Anfordern einer neuen Nutzerliste. */
	private final static String BTN_USERS_RELOAD = "btnUsersReload";

	/** Handler um auf den Server zugreifen zu können. */
	private ServiceHandler serviceHandler;

	/** Handler um auf Nutzer-Daten zugreifen zu können. */
	private UserSessionHandler userSessionHandler;

	/** Handler um Chat-Nachrichten vezuschicken. */
	private ChatMessageHandler chatMessageHandler;

	/** Textfeld um Nachrichten einzugeben. */
	private JTextArea txtInput;

	/** Textinhalt des Chats. */
	private JTextArea txtChat;

	/** Liste der aktuel eingeloggten Nutzer. */
	private JList<String> lstUsers;

	/** Model der Nutzerliste um die Nutzernamen abzuspeichern. */
	private DefaultListModel<String> mdlUsers;

	/** Information ueber die Anzahl der eingeloggten Nutzer. */
	private JLabel lblUsersInfo;

	/** Scroll-Pane fuer das Eingabefeld. */
	private JScrollPane scrInput;

	/** Scroll-Pane fuer das Chat-Fenster. */
	private JScrollPane scrChat;

	/**
	 * Erstellt die UI. Alle Komponenten werden initialisiert, Objekte
	 * gesetzt und in die GUI eingefügt
	 */
	ChatPanel() {
		// The handlers are fetched before initUI() because initUI() reads chatMessageHandler to
		// decide whether the reload button and the top gap are shown.
		super();

		// Referenzen holen

		serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
		userSessionHandler = ServiceHandlerHelper.getInstance().getUserSessionHandler();
		chatMessageHandler = ServiceHandlerHelper.getInstance().getChatMessageHandler();

		// GUI initalisieren + Listener erzeugen

		initUI();
		// The observer is registered only after initUI(), because update() writes to txtChat and
		// scrChat, which exist only from then on.
		serviceHandler.addObserver(this);

		// Nutzerliste einlesen

		updateUserList();
	}

	/**
	 * Aktualisiert die Nutzerliste rechts im Chat-Fenster. Bei einer Aenderung
	 * (Login, Logout, Neuanmeldung, ...) wird diese Liste vom Server neu
	 * geholt.
	 */
	private void updateUserList() {

		// mdlUsers is created in initUI(), so this guard makes a call before the UI exists do
		// nothing.
		if (mdlUsers != null) {

			// Liste füllen

			mdlUsers.clear();
			// The list is always rebuilt from scratch, so an empty server result leaves an empty
			// list.
			for (String user : userSessionHandler.getOnlineUsers())
				mdlUsers.addElement(user);

			validate();

			// Nutzerinfo updaten

			lblUsersInfo.setText("Online: " + userSessionHandler.getNumberOfOnlineUsers() + " von "
					+ userSessionHandler.getNumberOfRegisteredUsers());
		}
	}

	/**
	 * Behandelt alle UI-Events des ChatPanel.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (BTN_USERS_RELOAD.equals(e.getActionCommand()))
			updateUserList();
	}

	/**
	 * Behandelt alle Server-Events des ChatPanel. D.h. wird z.B. eine
	 * Chat-Nachrricht eines Nutzers empfangen, so wird eine entsprechende Zeile
	 * erzeugt und im Chat-Fenster angehaengt.
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Notifications whose argument is not a ChatMessage are ignored.
		if (arg instanceof ChatMessage) {
			ChatMessage chatMessage = (ChatMessage) arg;

			// Text zusammenbauen

			String strMessage = "";
			// A fresh formatter is built per message, so no SimpleDateFormat instance is shared
			// between calls. A time renders as e.g. "14:05:09".
			DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
			switch (chatMessage.getType()) {
			case TEXT:

				strMessage = chatMessage.getSender() + " um " + dateFormat.format(chatMessage.getDate()) + " Uhr:\n";
				strMessage += "  " + chatMessage.getText();
				break;

			// REGISTER only refreshes the user list and adds no text of its own.
			case REGISTER:
				updateUserList();
				break;

			case LOGIN:
				strMessage = chatMessage.getSender() + " hat sich um " + dateFormat.format(chatMessage.getDate())
						+ " Uhr angemeldet.";
				updateUserList();
				break;

			case LOGOUT:
				strMessage = chatMessage.getSender() + " hat sich um " + dateFormat.format(chatMessage.getDate())
						+ " Uhr abgemeldet.";
				updateUserList();
				break;

			case STATISTIC:
				strMessage = "Statistik um " + dateFormat.format(chatMessage.getDate()) + " Uhr:\n";
				strMessage += chatMessage.getText() + "\n";
			}

			// Text in das Chat-Fenster einfuegen

			if (!txtChat.getText().equals("")) {
				// The line break separates the entry from the previous one only when the chat
				// already has text, so the first entry does not start with an empty line.
				// Statistics get one more break, i.e. a blank line above them.
				strMessage = "\n" + strMessage;

				if (ChatMessageType.STATISTIC.equals(chatMessage.getType()))
					strMessage = "\n" + strMessage;
			}

			txtChat.append(strMessage);
			txtChat.validate();

			// Scroll-Balken der Liste nach unten setzen (verzoegert)

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// This runs later so that the scroll bar maximum already includes the appended
					// text after layout.
					scrChat.getVerticalScrollBar().setValue(scrChat.getVerticalScrollBar().getMaximum());
				}
			});
		}
	}

	/**
	 * Initialisiert die komplette UI des ChatPanels.
	 */
	private void initUI() {
		setName("Chat");

		// With no chat message handler, the reload button and the gap above the chat are shown
		// instead.
		boolean chatMessageEnabled = chatMessageHandler != null;

		// Layout der Seite erzeugen

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);

		// Chat-Fenster erzeugen

		{
			txtChat = new JTextArea();
			txtChat.setLineWrap(true);
			txtChat.setWrapStyleWord(true);
			// The chat is read-only and takes no focus, so keyboard input stays in the input
			// field.
			txtChat.setEditable(false);
			txtChat.setFocusable(false);

			scrChat = new JScrollPane(txtChat);
			// Scroll bars are hidden and shrunk to 3x3 so they take no visible space; scrolling
			// still works programmatically.
			scrChat.getHorizontalScrollBar().setVisible(false);
			scrChat.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
			scrChat.getVerticalScrollBar().setVisible(false);
			scrChat.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		}

		// Eingabefeld erzeugen

		{
			txtInput = new JTextArea();
			txtInput.setLineWrap(true);
			txtInput.setWrapStyleWord(true);
			txtInput.setRows(1);

			// Listener um Nachricht abzuschicken (bei Enter)

			txtInput.addKeyListener(new KeyAdapter() {

				@Override
				public void keyPressed(KeyEvent e) {
					// Plain Enter sends the message and Shift+Enter falls through to the line
					// break bound below. Whitespace-only text is not sent, but the field is
					// cleared anyway. Non-empty text is sent untrimmed.
					if (e.getKeyCode() == KeyEvent.VK_ENTER)
						if (!e.isShiftDown()) {

							// Nachricht verschicken

							if (!txtInput.getText().trim().isEmpty() && chatMessageHandler != null)
								chatMessageHandler.sendChatMessage(txtInput.getText());

							// Eingabe loeschen

							txtInput.setText("");
						}
				}

			});

			// Listener um Anzahl der Eingabezeilen an die benoetigte Menge
			// anzupassen

			txtInput.getDocument().addDocumentListener(new DocumentListener() {

				/**
				 * Aktualisiert die Feld-Groesse beim Loeschen aktuellen Eintrags
				 * (Backspace).
				 */
				public void removeUpdate(DocumentEvent e) {
					// Runs after the edit is processed: the field is first shrunk to one row so
					// its height follows the wrapped content, then rows = height / 20, capped at
					// 5. Example: 65 px gives 3 rows, and 130 px gives 6, capped to 5.
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							txtInput.setRows(1);
							validate();

							int rows = txtInput.getSize().height / 20;
							if (rows > 5)
								rows = 5;
							txtInput.setRows(rows);
							validate();
						}
					});
				}

				/**
				 * Aktualisiert die Feld-Groesse bei Eingabe.
				 */
				public void insertUpdate(DocumentEvent e) {
					// Same resizing as in removeUpdate, so typing grows the field up to 5 rows.
					SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							txtInput.setRows(1);
							validate();

							int rows = txtInput.getSize().height / 20;
							if (rows > 5)
								rows = 5;
							txtInput.setRows(rows);
							validate();
						}
					});
				}

				// Attribute changes do not alter the text, so the row count stays the same.
				@Override
				public void changedUpdate(DocumentEvent e) {
				}
			});

			// Fix um die "ENTER"-Taste nur als "ergebnis abschicken", und die
			// "Shift+ENTER"-Taste als "Zeilenumbruch" zu interpretieren.

			InputMap txtInputInputMap = txtInput.getInputMap();
			// Shift+Enter keeps the line break action; plain Enter is moved off it so it inserts
			// no newline, and sending is done by the key listener above.
			txtInputInputMap.put(KeyStroke.getKeyStroke("shift ENTER"), "insert-break");
			txtInputInputMap.put(KeyStroke.getKeyStroke("ENTER"), "text-submit");

			// Scrollbars (vertikal/horizontal) ausblenden

			scrInput = new JScrollPane(txtInput);
			scrInput.getHorizontalScrollBar().setVisible(false);
			scrInput.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
			scrInput.getVerticalScrollBar().setVisible(false);
			scrInput.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		}

		// Nutzerliste erzeugen

		FHPanel pnlUsers;
		{
			// List-Model erzeugen

			mdlUsers = new DefaultListModel<String>();

			// Panel erzeugen

			pnlUsers = new FHPanel();
			pnlUsers.setLayout(new BorderLayout());

			// Unterpanel fuer die Info-Leiste erzeugen

			FHPanel pnlUsersInfo = new FHPanel();
			pnlUsersInfo.setLayout(new BorderLayout());
			pnlUsersInfo.setBackground(new Color(230, 230, 230));
			pnlUsers.add(pnlUsersInfo, BorderLayout.SOUTH);

			// Info-Anzeige erzeugen

			lblUsersInfo = new JLabel("Online: x von y");
			lblUsersInfo.setVerticalAlignment(SwingConstants.BOTTOM);
			// A width of 0 lets the label shrink freely; the height of 22 fixes the height of the
			// info bar.
			lblUsersInfo.setPreferredSize(new Dimension(0, 22));
			lblUsersInfo.setOpaque(false);

			pnlUsersInfo.add(lblUsersInfo, BorderLayout.CENTER);

			// Reload-Button erzeugen

			JButton btnUsersReload = new JButton();
			btnUsersReload.setIcon(new ImageIcon(Window.class
					.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/reload.png")));
			btnUsersReload.setRolloverIcon(new ImageIcon(Window.class
					.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/reload_rollover.png")));
			btnUsersReload.setUI(new BasicButtonUI());
			btnUsersReload.setBorder(null);
			btnUsersReload.setOpaque(false);
			btnUsersReload.setFocusable(false);
			btnUsersReload.setActionCommand(BTN_USERS_RELOAD);
			btnUsersReload.addActionListener(this);
			// A manual reload is offered only when no chat message handler exists.
			btnUsersReload.setVisible(!chatMessageEnabled);

			pnlUsersInfo.add(btnUsersReload, BorderLayout.EAST);

			// Nutzerliste erzeugen

			lstUsers = new JList<String>(mdlUsers);
			lstUsers.setFocusable(false);
			lstUsers.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			lstUsers.setFocusable(false);
			// The list is disabled, so users can only view names, not select them.
			lstUsers.setEnabled(false);

			// Scrollbars (vertikal) ausblenden

			JScrollPane scrUsers = new JScrollPane(lstUsers);
			scrUsers.getHorizontalScrollBar().setVisible(false);
			scrUsers.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
			scrUsers.getVerticalScrollBar().setVisible(false);
			scrUsers.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));

			pnlUsers.add(scrUsers, BorderLayout.CENTER);

			// Border der Nutzerliste an das Panel uebergeben

			pnlUsers.setBorder(scrUsers.getBorder());
			scrUsers.setBorder(null);
		}

		// Separatoren als Luecke oberhalb des Chat-Fensters

		JLabel sepUsersGap1 = new JLabel();
		sepUsersGap1.setVisible(!chatMessageEnabled);

		JLabel sepUsersGap2 = new JLabel();
		sepUsersGap2.setVisible(false);

		// Komponenten anordnen ...

		layout.setHorizontalGroup(layout
				.createSequentialGroup()
				.addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(
										layout.createSequentialGroup()
												.addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.LEADING)
																.addComponent(sepUsersGap1, 0, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
																.addComponent(scrChat).addComponent(scrInput)).addGroup(
														layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(pnlUsers, 230,
																230, GroupLayout.PREFERRED_SIZE)))));

		// scrInput is fixed at its preferred height, so scrChat takes the remaining height beside
		// pnlUsers, which the horizontal group fixes at 230 px wide.
		layout.setVerticalGroup(layout.createSequentialGroup().addGroup(
				layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addGroup(
								layout.createSequentialGroup()
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(sepUsersGap1))
										.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(scrChat))
										.addGroup(
												layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(scrInput,
														GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addGroup(
								layout.createSequentialGroup().addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(pnlUsers)))));

		// Ancestor-Listener (Standart-Fokus festlegen)

		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}

			// Each time the panel is shown, focus goes to the input field so the user can type at
			// once.
			@Override
			public void ancestorAdded(AncestorEvent event) {

				// Standard-Focus setzen, wenn das ChatPanel dargestellt wird

				txtInput.requestFocusInWindow();
			}
		});
	}
}
