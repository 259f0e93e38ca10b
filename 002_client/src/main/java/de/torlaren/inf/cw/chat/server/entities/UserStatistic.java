/*
 * Serializable snapshot of one user's last login time and counts; the constructor sets each final
 * field once, and the getters only read them.
 */
package de.torlaren.inf.cw.chat.server.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * Statistik eines Benutzers: letzte Anmeldung und Anzahl der Anmeldungen, Abmeldungen und
 * gesendeten Nachrichten.
 */
public class UserStatistic implements Serializable {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	private final Date lastLogin;
	private final int logins;
	private final int logouts;
	private final int messages;

	/**
	 * No argument is checked; a null date or a negative count is kept as given.
	 */
	public UserStatistic(Date lastLogin, int logins, int logouts, int messages) {
		this.lastLogin = lastLogin;
		this.logins = logins;
		this.logouts = logouts;
		this.messages = messages;
	}

	public Date getLastLogin() {
		return lastLogin;
	}

	public int getLogins() {
		return logins;
	}

	public int getLogouts() {
		return logouts;
	}

	public int getMessages() {
		return messages;
	}
}
