/*
 * In-memory chat server over RMI: accounts, sessions and the running interval's counters are
 * shared state guarded by this object's lock, which every remote method and closeInterval take.
 * Each change builds a message and hands it to one delivery thread, so pushes keep their order and
 * run off the caller's thread; a daemon timer closes an interval every intervalMillis, keeps its
 * totals and resets the counters.
 */
package de.torlaren.inf.cw.chat.stub;

import de.torlaren.inf.cw.chat.server.entities.CommonStatistic;
import de.torlaren.inf.cw.chat.server.entities.UserStatistic;
import de.torlaren.inf.cw.chat.server.shared.ChatMessage;
import de.torlaren.inf.cw.chat.server.shared.ChatMessageType;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the chat server, which is not part of this code. It holds users, sessions and
 * statistics in memory and is reached over Java RMI. Settings (system properties): chat.host
 * (default localhost), chat.port (default 20990), chat.statistic.interval (seconds, default 60).
 * Messages go to the clients in the order they arise, from one delivery thread.
 */
public final class ChatServer implements ChatServerRemote {

	/** Name under which the server is bound in the RMI registry. */
	public static final String NAME = "chat";

	/** A registered user with the statistic counted for it. */
	private static final class Account {
		private String password;
		private Date lastLogin;
		private int logins;
		private int logouts;
		private int messages;

		private Account(String password) {
			this.password = password;
		}
	}

	private final Map<String, Account> accounts = new LinkedHashMap<>();

	/** The logged-in clients with their user names. */
	private final Map<ChatClientCallback, String> sessions = new LinkedHashMap<>();

	private final List<CommonStatistic> closedIntervals = new ArrayList<>();
	private final long intervalMillis;
	private Date intervalStart = new Date();
	private int logins;
	private int logouts;
	private int messages;

	private final ExecutorService delivery = Executors.newSingleThreadExecutor();

	private ChatServer(long intervalMillis) {
		this.intervalMillis = intervalMillis;
	}

	static String host() {
		return System.getProperty("chat.host", "localhost");
	}

	static int port() {
		return Integer.getInteger("chat.port", 20990);
	}

	/**
	 * Starts the server at the configured host and port and the statistic interval timer.
	 */
	public static ChatServer start() throws RemoteException {
		System.setProperty("java.rmi.server.hostname", host());
		ChatServer server = new ChatServer(TimeUnit.SECONDS.toMillis(Long.getLong("chat.statistic.interval", 60)));
		Registry registry = LocateRegistry.createRegistry(port());
		registry.rebind(NAME, UnicastRemoteObject.exportObject(server, 0));
		Executors.newSingleThreadScheduledExecutor(runnable -> {
			Thread thread = new Thread(runnable, "statistic-interval");
			thread.setDaemon(true);
			return thread;
		}).scheduleAtFixedRate(server::closeInterval, server.intervalMillis, server.intervalMillis,
				TimeUnit.MILLISECONDS);
		return server;
	}

	public static void main(String[] args) throws RemoteException {
		start();
		System.out.println("Chat-Server läuft auf " + host() + ":" + port());
	}

	@Override
	public synchronized void register(String user, String pass) throws Exception {
		if (accounts.containsKey(user)) {
			throw new Exception("Der Benutzername '" + user + "' ist bereits vergeben.");
		}
		accounts.put(user, new Account(pass));
		broadcast(ChatMessageType.REGISTER, user, null);
	}

	@Override
	public synchronized void login(ChatClientCallback client, String user, String pass) throws Exception {
		Account account = accounts.get(user);
		if (account == null) {
			throw new Exception("Der Benutzer '" + user + "' ist nicht registriert.");
		}
		if (!account.password.equals(pass)) {
			throw new Exception("Das Passwort ist falsch.");
		}
		for (ChatClientCallback other : new ArrayList<>(sessions.keySet())) {
			if (user.equals(sessions.get(other)) && !other.equals(client)) {
				sessions.remove(other);
				deliver(List.of(other), new ChatMessage(ChatMessageType.DISCONNECT, user, new Date(), null));
			}
		}
		sessions.put(client, user);
		account.lastLogin = new Date();
		account.logins++;
		logins++;
		broadcast(ChatMessageType.LOGIN, user, null);
	}

	@Override
	public synchronized void logout(ChatClientCallback client) {
		String user = sessions.remove(client);
		if (user != null) {
			loggedOut(user);
		}
	}

	@Override
	public synchronized void sendChatMessage(ChatClientCallback client, String text) {
		String user = sessions.get(client);
		if (user != null) {
			accounts.get(user).messages++;
			messages++;
			broadcast(ChatMessageType.TEXT, user, text);
		}
	}

	@Override
	public synchronized void changePassword(ChatClientCallback client, String oldPassword, String newPassword)
			throws Exception {
		checkedAccount(client, oldPassword).password = newPassword;
	}

	@Override
	public synchronized void delete(ChatClientCallback client, String password) throws Exception {
		checkedAccount(client, password);
		String user = sessions.remove(client);
		accounts.remove(user);
		loggedOut(user);
	}

	@Override
	public synchronized List<String> getOnlineUsers() {
		return new ArrayList<>(new LinkedHashSet<>(sessions.values()));
	}

	@Override
	public synchronized int getNumberOfRegisteredUsers() {
		return accounts.size();
	}

	@Override
	public synchronized int getNumberOfOnlineUsers() {
		return getOnlineUsers().size();
	}

	@Override
	public synchronized UserStatistic getUserStatistic(ChatClientCallback client) {
		Account account = accounts.get(sessions.get(client));
		return account == null ? null
				: new UserStatistic(account.lastLogin, account.logins, account.logouts, account.messages);
	}

	@Override
	public synchronized List<CommonStatistic> getStatistics() {
		List<CommonStatistic> statistics = new ArrayList<>(closedIntervals);
		// The running interval is reported with its planned end, start plus interval, not the
		// current time.
		statistics.add(new CommonStatistic(intervalStart, new Date(intervalStart.getTime() + intervalMillis), logins,
				logouts, messages));
		return statistics;
	}

	/**
	 * Ends the running interval, keeps its statistic and sends it to everyone online.
	 */
	private synchronized void closeInterval() {
		CommonStatistic closed = new CommonStatistic(intervalStart, new Date(), logins, logouts, messages);
		closedIntervals.add(closed);
		intervalStart = closed.getEndDate();
		logins = 0;
		logouts = 0;
		messages = 0;
		SimpleDateFormat time = new SimpleDateFormat("HH:mm:ss");
		broadcast(ChatMessageType.STATISTIC, null, String.format("Von %s bis %s: %d Anmeldungen, %d Abmeldungen, %d Nachrichten",
				time.format(closed.getStartingDate()), time.format(closed.getEndDate()), closed.getLogins(),
				closed.getLogouts(), closed.getMessages()));
	}

	private Account checkedAccount(ChatClientCallback client, String password) throws Exception {
		Account account = accounts.get(sessions.get(client));
		if (account == null) {
			throw new Exception("Sie sind nicht angemeldet.");
		}
		if (!account.password.equals(password)) {
			throw new Exception("Das aktuelle Passwort ist falsch.");
		}
		return account;
	}

	private void loggedOut(String user) {
		Account account = accounts.get(user);
		if (account != null) {
			account.logouts++;
		}
		logouts++;
		broadcast(ChatMessageType.LOGOUT, user, null);
	}

	private void broadcast(ChatMessageType type, String sender, String text) {
		deliver(new ArrayList<>(sessions.keySet()), new ChatMessage(type, sender, new Date(), text));
	}

	/**
	 * Hands the message to the delivery thread; a client that can't be reached is logged out
	 * without a notice.
	 */
	private void deliver(List<ChatClientCallback> clients, ChatMessage message) {
		delivery.execute(() -> {
			for (ChatClientCallback client : clients) {
				try {
					client.receive(message);
				} catch (RemoteException ex) {
					synchronized (this) {
						sessions.remove(client);
					}
				}
			}
		});
	}
}
