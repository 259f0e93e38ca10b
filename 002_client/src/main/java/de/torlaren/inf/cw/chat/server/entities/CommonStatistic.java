/*
 * Serializable record of one period's totals, so it can be sent between server and client; the
 * constructor sets every final field once, and the getters return them unchanged.
 */
package de.torlaren.inf.cw.chat.server.entities;

import java.io.Serializable;
import java.util.Date;

/**
 * Allgemeine Statistik eines Zeitraums: Anzahl der Anmeldungen, Abmeldungen und Nachrichten
 * aller Benutzer von <code>startingDate</code> bis <code>endDate</code>.
 */
public class CommonStatistic implements Serializable {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	private final Date startingDate;
	private final Date endDate;
	private final int logins;
	private final int logouts;
	private final int messages;

	/**
	 * No argument is checked: null dates and negative counts are stored as given.
	 */
	public CommonStatistic(Date startingDate, Date endDate, int logins, int logouts, int messages) {
		this.startingDate = startingDate;
		this.endDate = endDate;
		this.logins = logins;
		this.logouts = logouts;
		this.messages = messages;
	}

	public Date getStartingDate() {
		return startingDate;
	}

	public Date getEndDate() {
		return endDate;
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
