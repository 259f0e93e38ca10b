/*
 * Serializable message record: type, sender, time and text are fixed in the constructor and only
 * read through the getters, so one instance can be sent as it is.
 */
package de.torlaren.inf.cw.chat.server.shared;

import java.io.Serializable;
import java.util.Date;

/**
 * Nachricht, die der Server an die angemeldeten Clients verteilt.
 */
public class ChatMessage implements Serializable {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	private final ChatMessageType type;
	private final String sender;
	private final Date date;
	private final String text;

	/**
	 * Any argument may be null; nothing here checks it.
	 */
	public ChatMessage(ChatMessageType type, String sender, Date date, String text) {
		this.type = type;
		this.sender = sender;
		this.date = date;
		this.text = text;
	}

	public ChatMessageType getType() {
		return type;
	}

	public String getSender() {
		return sender;
	}

	public Date getDate() {
		return date;
	}

	public String getText() {
		return text;
	}
}
