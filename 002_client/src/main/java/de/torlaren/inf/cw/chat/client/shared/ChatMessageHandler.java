package de.torlaren.inf.cw.chat.client.shared;

/**
 * Schnittstelle, um Chat-Nachrichten verschicken zu können.
 */
public interface ChatMessageHandler {

	/**
	 * Sendet eine Chat-Nachricht an den Server.
	 * 
	 * @param text
	 *            Nachrichten-Text
	 */
	void sendChatMessage(String text);

}
