package de.torlaren.inf.cw.chat.stub;

import de.torlaren.inf.cw.chat.server.shared.ChatMessage;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Stand-in: the callback a chat client exports, so the chat server stand-in can push messages to
 * it.
 */
public interface ChatClientCallback extends Remote {

	void receive(ChatMessage message) throws RemoteException;
}
