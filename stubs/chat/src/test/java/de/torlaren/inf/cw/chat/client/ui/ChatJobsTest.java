package de.torlaren.inf.cw.chat.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.torlaren.inf.cw.chat.client.shared.ServiceHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.chat.server.shared.ChatMessage;
import de.torlaren.inf.cw.chat.server.shared.ChatMessageType;
import de.torlaren.inf.cw.chat.stub.ChatClientCallback;
import de.torlaren.inf.cw.chat.stub.ChatServer;
import de.torlaren.inf.cw.chat.stub.ChatServerRemote;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Observer;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs H1-H8, run through the client's own panels with the client service found by the
 * ServiceHandlerHelper's class path scan and a chat server stand-in started on a free port. A
 * second client in this JVM talks to the server directly. Where a job ends the program (delete,
 * disconnect, quit), the test stops before that point.
 */
class ChatJobsTest {

    private static UserSessionHandler session;

    @BeforeAll
    static void startServer() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("chat.port", String.valueOf(socket.getLocalPort()));
        }
        System.setProperty("chat.statistic.interval", "1");
        ChatServer.start();
        session = ServiceHandlerHelper.getInstance().getUserSessionHandler();
    }

    @BeforeEach
    void logout() throws Exception {
        session.logout();
    }

    @Test
    void windowRegistersLogsInAndTogglesHelp() throws Exception {
        Window window = new Window();
        try {
            onEdt(() -> window.setVisible(true));
            waitUntil(() -> field(window, "pnlCurrentContent") instanceof LoginPanel);
            LoginPanel login = field(window, "pnlCurrentContent");
            click(login, "btnRegister");
            type(login, "txtUserName", "anna");
            type(login, "txtPassword", "geheim");
            type(login, "txtPasswordRepeat", "geheim");
            OffEventThreadRepaints repaints = new OffEventThreadRepaints();
            click(login, "btnRegister");
            assertEquals("Der Benutzer 'anna' wurde erfolgreich registriert.", text(login, "lblInfo"));
            waitUntil(() -> ((Component) field(login, "pnlLogin")).isVisible());
            onEdt(() -> { });
            assertTrue(repaints.threads.stream().noneMatch(LoginPanel.ClearPageThread.class::isInstance));

            click(login, "btnLogin");
            waitUntil(() -> field(window, "pnlCurrentContent") instanceof ChatPanel);
            assertEquals("anna", session.getUserName());
            assertTrue(((Component) field(window, "btnStatistics")).isVisible());
            assertTrue(((Component) field(window, "btnUserSettings")).isVisible());

            Object chat = field(window, "pnlCurrentContent");
            click(window, "btnHelp");
            assertTrue(field(window, "pnlCurrentContent") instanceof InfoPanel);
            click(window, "btnHelp");
            assertEquals(chat, field(window, "pnlCurrentContent"));
        } finally {
            // The window would end the program on a later test's disconnect of this client's user.
            ServiceHandlerHelper.getInstance().getServiceHandler().deleteObserver(window);
            window.dispose();
        }
    }

    @Test
    void registrationAndLoginReportTheirErrors() throws Exception {
        session.register("carl", "geheim");
        LoginPanel login = new LoginPanel();
        click(login, "btnRegister");
        click(login, "btnRegister");
        assertEquals("Bitte geben Sie einen Benutzernamen ein.", text(login, "lblError"));
        type(login, "txtUserName", "carl");
        type(login, "txtPassword", "geheim");
        type(login, "txtPasswordRepeat", "anders");
        click(login, "btnRegister");
        assertEquals("Ihre angegebenen Passwörter sind nicht identisch. Bitte wiederholen Sie Ihre Eingaben.",
                text(login, "lblError"));
        type(login, "txtPasswordRepeat", "geheim");
        click(login, "btnRegister");
        assertEquals("Fehler: Der Benutzername 'carl' ist bereits vergeben.", text(login, "lblServerError"));

        click(login, "btnCancel");
        type(login, "txtPassword", "falsch");
        click(login, "btnLogin");
        assertEquals("Fehler: Das Passwort ist falsch.", text(login, "lblServerError"));
        type(login, "txtUserName", "niemand");
        click(login, "btnLogin");
        assertEquals("Fehler: Der Benutzer 'niemand' ist nicht registriert.", text(login, "lblServerError"));
        assertEquals(null, session.getUserName());
    }

    @Test
    void chatShowsLinesNoticesAndOnlineCount() throws Exception {
        session.register("dora", "geheim");
        session.login("dora", "geheim");
        ChatPanel chat = new ChatPanel();
        JTextArea txtChat = field(chat, "txtChat");
        int online = session.getNumberOfOnlineUsers();
        int registered = session.getNumberOfRegisteredUsers() + 1;
        OtherClient eve = new OtherClient("eve");
        waitUntil(() -> txtChat.getText().matches("(?s).*eve hat sich um \\d\\d:\\d\\d:\\d\\d Uhr angemeldet\\..*"));
        waitUntil(() -> text(chat, "lblUsersInfo").equals("Online: " + (online + 1) + " von " + registered));

        JTextArea txtInput = field(chat, "txtInput");
        onEdt(() -> {
            txtInput.setText("Hallo Eve");
            KeyEvent enter = new KeyEvent(txtInput, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_ENTER, '\n');
            for (KeyListener listener : txtInput.getKeyListeners()) {
                listener.keyPressed(enter);
            }
        });
        waitUntil(() -> txtChat.getText().matches("(?s).*dora um \\d\\d:\\d\\d:\\d\\d Uhr:\n  Hallo Eve.*"));
        assertEquals("Hallo Eve", eve.next(ChatMessageType.TEXT).getText());

        eve.server.sendChatMessage(eve, "Hallo Dora");
        waitUntil(() -> txtChat.getText().matches("(?s).*eve um \\d\\d:\\d\\d:\\d\\d Uhr:\n  Hallo Dora.*"));
        eve.server.logout(eve);
        waitUntil(() -> txtChat.getText().contains("eve hat sich um ") && txtChat.getText().contains(" abgemeldet."));
        waitUntil(() -> text(chat, "lblUsersInfo").equals("Online: " + online + " von " + registered));

        eve.server.login(eve, "eve", "geheim");
        session.logout();
        assertEquals("dora", eve.next(ChatMessageType.LOGOUT).getSender());
    }

    @Test
    void statisticsListIntervalsWithRealCounts() throws Exception {
        session.register("fred", "geheim");
        session.login("fred", "geheim");
        ChatPanel chat = new ChatPanel();
        StatisticsPanel statistics = new StatisticsPanel();
        JTable table = new JTable((StatisticTableModel) field(statistics, "tableModel"));
        click(statistics, "btnReload");
        assertEquals("Nachrichten", table.getColumnName(4));
        int messages = sum(table, 4);
        int logins = sum(table, 2);
        assertTrue(logins > 0);

        session.login("fred", "geheim");
        ServiceHandlerHelper.getInstance().getChatMessageHandler().sendChatMessage("Eins");
        click(statistics, "btnReload");
        assertEquals(messages + 1, sum(table, 4));
        assertEquals(logins + 1, sum(table, 2));

        JTextArea txtChat = field(chat, "txtChat");
        waitUntil(() -> txtChat.getText().matches("(?s).*Statistik um \\d\\d:\\d\\d:\\d\\d Uhr:\nVon .* Anmeldungen.*"));
    }

    @Test
    void userSettingsShowCountsAndChangeThePassword() throws Exception {
        session.register("gina", "geheim");
        session.login("gina", "geheim");
        UserSettingsPanel settings = new UserSettingsPanel();
        JFrame frame = show(settings);
        try {
            waitUntil(() -> "gina".equals(text(settings, "txtUserName")));
            assertEquals("1", text(settings, "txtNumberOfLogins"));
            assertEquals("0", text(settings, "txtNumberOfMessages"));
            ServiceHandlerHelper.getInstance().getChatMessageHandler().sendChatMessage("Hallo");
            onEdt(() -> settings.actionPerformed(new ActionEvent(settings, 0, "btnStatisticsReload")));
            assertEquals("1", text(settings, "txtNumberOfMessages"));

            type(settings, "txtPassword", "neu");
            click(settings, "btnSubmit");
            assertEquals("Zum Ändern Ihres Passwortes müssen Sie aus Sicherheitsgründen auch Ihr altes Passwort "
                    + "eingeben.", text(settings, "lblError"));
            type(settings, "txtCurrentPassword", "falsch");
            type(settings, "txtPasswordRepeat", "neu");
            click(settings, "btnSubmit");
            assertEquals("Fehler: Das aktuelle Passwort ist falsch.", text(settings, "lblServerError"));
            type(settings, "txtCurrentPassword", "geheim");
            click(settings, "btnSubmit");
            assertEquals("Das Passwort des Benutzers 'gina' wurde erfolgreich geändert.", text(settings, "lblInfo"));
        } finally {
            frame.dispose();
        }
        session.logout();
        assertThrows(Exception.class, () -> session.login("gina", "geheim"));
        session.login("gina", "neu");
    }

    @Test
    void deleteNeedsPasswordAndConfirmationAndRemovesTheUser() throws Exception {
        session.register("hans", "geheim");
        session.login("hans", "geheim");
        UserSettingsPanel settings = new UserSettingsPanel();
        click(settings, "btnDelete");
        assertEquals("Zum Löschen des Benutzers müssen Sie aus Sicherheitsgründen Ihr aktuelles Passwort eingeben.",
                text(settings, "lblError"));
        type(settings, "txtCurrentPassword", "falsch");
        click(settings, "btnDelete");
        assertEquals("Benutzerlöschung bestätigen", ((AbstractButton) field(settings, "btnDelete")).getText());
        click(settings, "btnDelete");
        assertEquals("Fehler: Das aktuelle Passwort ist falsch.", text(settings, "lblServerError"));

        // A right password on the confirming click deletes the user and ends the program.
        OtherClient ines = new OtherClient("ines");
        session.delete("geheim");
        assertEquals("hans", ines.next(ChatMessageType.LOGOUT).getSender());
        Exception refused = assertThrows(Exception.class, () -> session.login("hans", "geheim"));
        assertEquals("Der Benutzer 'hans' ist nicht registriert.", refused.getMessage());
    }

    @Test
    void secondLoginOfTheSameUserDisconnectsTheFirst() throws Exception {
        session.register("jana", "geheim");
        session.login("jana", "geheim");
        BlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();
        Observer observer = (observable, message) -> received.add((ChatMessage) message);
        ServiceHandler serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
        serviceHandler.addObserver(observer);
        try {
            OtherClient other = new OtherClient(null);
            other.server.login(other, "jana", "geheim");
            ChatMessage message = received.poll(10, TimeUnit.SECONDS);
            while (message != null && message.getType() != ChatMessageType.DISCONNECT) {
                message = received.poll(10, TimeUnit.SECONDS);
            }
            // Window.update shows the error page when the sender is this client's user.
            assertEquals("jana", message.getSender());
            assertEquals("jana", session.getUserName());
        } finally {
            serviceHandler.deleteObserver(observer);
        }
    }

    /** Notes each thread, other than the event thread and the test's own, that repaints a component. */
    private static final class OffEventThreadRepaints extends RepaintManager {
        private final Thread testThread = Thread.currentThread();
        private final Set<Thread> threads = ConcurrentHashMap.newKeySet();

        OffEventThreadRepaints() {
            RepaintManager.setCurrentManager(this);
        }

        @Override
        public void addDirtyRegion(JComponent component, int x, int y, int width, int height) {
            if (!SwingUtilities.isEventDispatchThread() && Thread.currentThread() != testThread) {
                threads.add(Thread.currentThread());
            }
            super.addDirtyRegion(component, x, y, width, height);
        }
    }

    /** A second chat client in this JVM; it registers and logs in the given user, if any. */
    private static final class OtherClient implements ChatClientCallback {
        private final BlockingQueue<ChatMessage> received = new LinkedBlockingQueue<>();
        private final ChatServerRemote server;

        OtherClient(String user) throws Exception {
            server = (ChatServerRemote) LocateRegistry.getRegistry("localhost", Integer.getInteger("chat.port"))
                    .lookup(ChatServer.NAME);
            UnicastRemoteObject.exportObject(this, 0);
            if (user != null) {
                server.register(user, "geheim");
                server.login(this, user, "geheim");
            }
        }

        @Override
        public void receive(ChatMessage message) {
            received.add(message);
        }

        ChatMessage next(ChatMessageType type) throws InterruptedException {
            ChatMessage message;
            do {
                message = received.poll(10, TimeUnit.SECONDS);
            } while (message != null && message.getType() != type);
            return message;
        }
    }

    private static int sum(JTable table, int column) {
        int sum = 0;
        for (int row = 0; row < table.getRowCount(); row++) {
            sum += (Integer) table.getValueAt(row, column);
        }
        return sum;
    }

    private static JFrame show(Component panel) throws Exception {
        JFrame frame = new JFrame();
        onEdt(() -> {
            frame.add(panel);
            frame.pack();
            frame.setVisible(true);
        });
        return frame;
    }

    private static void click(Object owner, String buttonField) throws Exception {
        onEdt(((AbstractButton) field(owner, buttonField))::doClick);
    }

    private static void type(Object owner, String textField, String text) throws Exception {
        onEdt(() -> ((JTextComponent) field(owner, textField)).setText(text));
    }

    private static String text(Object owner, String fieldName) {
        Object component = field(owner, fieldName);
        return component instanceof JLabel ? ((JLabel) component).getText() : ((JTextComponent) component).getText();
    }

    private static void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean(), "timed out");
        onEdt(() -> { });
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
