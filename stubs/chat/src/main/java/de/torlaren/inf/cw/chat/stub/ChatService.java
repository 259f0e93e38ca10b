package de.torlaren.inf.cw.chat.stub;

import de.torlaren.inf.cw.chat.client.shared.ChatMessageHandler;
import de.torlaren.inf.cw.chat.client.shared.ServiceHandler;
import de.torlaren.inf.cw.chat.client.shared.StatisticHandler;
import de.torlaren.inf.cw.chat.client.shared.UserSessionHandler;
import de.torlaren.inf.cw.chat.server.entities.CommonStatistic;
import de.torlaren.inf.cw.chat.server.entities.UserStatistic;
import de.torlaren.inf.cw.chat.server.shared.ChatMessage;

import java.io.UncheckedIOException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;

/**
 * Stand-in for the client-side chat service, which is not part of this code. It connects to the
 * chat server stand-in ({@link ChatServer}) at chat.host and chat.port over Java RMI and exports
 * itself as the callback the server pushes messages to; each message goes to the observers.
 */
public final class ChatService extends ServiceHandler
		implements UserSessionHandler, StatisticHandler, ChatMessageHandler, ChatClientCallback {

	private static ChatService instance;

	private final ChatServerRemote server;

	/** The user logged in through this client, or null. */
	private volatile String userName;

	private ChatService() throws Exception {
		System.setProperty("java.rmi.server.hostname", ChatServer.host());
		server = (ChatServerRemote) LocateRegistry.getRegistry(ChatServer.host(), ChatServer.port())
				.lookup(ChatServer.NAME);
		UnicastRemoteObject.exportObject(this, 0);
	}

	/**
	 * Called by the client's ServiceHandlerHelper; fails when the server can't be reached.
	 */
	public static synchronized ChatService getInstance() throws Exception {
		if (instance == null) {
			instance = new ChatService();
		}
		return instance;
	}

	@Override
	public void receive(ChatMessage message) {
		setChanged();
		notifyObservers(message);
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public void register(String user, String pass) throws Exception {
		server.register(user, pass);
	}

	@Override
	public void login(String user, String pass) throws Exception {
		server.login(this, user, pass);
		userName = user;
	}

	@Override
	public void logout() throws Exception {
		server.logout(this);
		userName = null;
	}

	@Override
	public void disconnect() {
		try {
			UnicastRemoteObject.unexportObject(this, true);
		} catch (NoSuchObjectException ex) {
			// already unexported
		}
	}

	@Override
	public void delete(String password) throws Exception {
		server.delete(this, password);
		userName = null;
	}

	@Override
	public void changePassword(String oldPassword, String newPassword) throws Exception {
		server.changePassword(this, oldPassword, newPassword);
	}

	@Override
	public List<String> getOnlineUsers() {
		return remote(server::getOnlineUsers);
	}

	@Override
	public int getNumberOfRegisteredUsers() {
		return remote(server::getNumberOfRegisteredUsers);
	}

	@Override
	public int getNumberOfOnlineUsers() {
		return remote(server::getNumberOfOnlineUsers);
	}

	@Override
	public void sendChatMessage(String text) {
		remote(() -> {
			server.sendChatMessage(this, text);
			return null;
		});
	}

	@Override
	public UserStatistic getUserStatistic() {
		return remote(() -> server.getUserStatistic(this));
	}

	@Override
	public List<CommonStatistic> getStatistics() {
		return remote(server::getStatistics);
	}

	private interface RemoteCall<T> {
		T call() throws RemoteException;
	}

	/**
	 * Runs a call for a method that declares no exception; a remote failure is rethrown unchecked.
	 */
	private static <T> T remote(RemoteCall<T> call) {
		try {
			return call.call();
		} catch (RemoteException ex) {
			throw new UncheckedIOException(ex);
		}
	}
}
