package de.torlaren.inf.cw.chat.stub;

import de.torlaren.inf.cw.chat.server.entities.CommonStatistic;
import de.torlaren.inf.cw.chat.server.entities.UserStatistic;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.List;

/**
 * Stand-in: the remote interface of the chat server stand-in ({@link ChatServer}). A client names
 * itself by its exported callback; refusals come as exceptions with a German message.
 */
public interface ChatServerRemote extends Remote {

	void register(String user, String pass) throws Exception;

	void login(ChatClientCallback client, String user, String pass) throws Exception;

	void logout(ChatClientCallback client) throws RemoteException;

	void sendChatMessage(ChatClientCallback client, String text) throws RemoteException;

	void changePassword(ChatClientCallback client, String oldPassword, String newPassword) throws Exception;

	void delete(ChatClientCallback client, String password) throws Exception;

	List<String> getOnlineUsers() throws RemoteException;

	int getNumberOfRegisteredUsers() throws RemoteException;

	int getNumberOfOnlineUsers() throws RemoteException;

	UserStatistic getUserStatistic(ChatClientCallback client) throws RemoteException;

	List<CommonStatistic> getStatistics() throws RemoteException;
}
