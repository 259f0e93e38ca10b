package de.torlaren.inf.cw.chat.server.shared;

/**
 * Art einer Nachricht, die der Server an die angemeldeten Clients verteilt.
 */
public enum ChatMessageType {
	/**
	 * Enum values are serialized by name, so sender and receiver need the same constant names.
	 */
	TEXT, REGISTER, LOGIN, LOGOUT, STATISTIC, DISCONNECT
}
