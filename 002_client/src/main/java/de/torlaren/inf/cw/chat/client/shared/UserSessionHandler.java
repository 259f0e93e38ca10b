package de.torlaren.inf.cw.chat.client.shared;

import java.util.List;

/**
 * Schnittstelle die die Verwaltung von Nutzern beinhaltet.
 */
public interface UserSessionHandler {

	/**
	 * Gibt den Benutzernamen des aktuell angemeldeten Benutzers zurück.
	 * 
	 * @return Benutzername des aktuell angemeldeten Benutzers
	 */
	public String getUserName();

	/**
	 * Registriert einen neuen Benutzer.
	 * 
	 * @param user
	 *            Benutzername des neuen Benutzers
	 * @param pass
	 *            Passwort des neuen Benutzers
	 * @throws Exception
	 *             bei Fehlern
	 */
	public void register(String user, String pass) throws Exception;

	/**
	 * Authentifiziert (Logged ein) einen Benutzer.
	 * 
	 * @param user
	 *            Benutzername des anzumeldenen Benutzers
	 * @param pass
	 *            Passwort des anzumeldenen Benutzers
	 * @throws Exception
	 *             bei Fehlern
	 */
	public void login(String user, String pass) throws Exception;

	/**
	 * Meldet den Benutzer ab und beendet die Sitzung.
	 * 
	 * @throws Exception
	 *             bei Fehlern
	 */
	public void logout() throws Exception;

	/**
	 * Beendet den Kontakt zum Server.
	 */
	public void disconnect();

	/**
	 * Loescht den Benutzer unwiderruflich.
	 * 
	 * @param password
	 *            Passwort zum loeschen des Benutzers
	 * @throws Exception
	 *             bei Fehlern
	 */
	public void delete(String password) throws Exception;

	/**
	 * Aendert das Passwort des aktuell angemeldeten Benutzers.
	 * 
	 * @param oldPassword
	 *            altes Passwort
	 * @param newPassword
	 *            neues Passwort
	 * @throws Exception
	 *             bei Fehlern
	 */
	public void changePassword(String oldPassword, String newPassword) throws Exception;

	/**
	 * Liefert die Liste der online eingeloggten Nutzer.
	 * 
	 * @return Liste der online eingeloggten Nutzer
	 */
	public List<String> getOnlineUsers();

	/**
	 * Liefert die Anzahl der registrierten Nutzer.
	 * 
	 * @return Anzahl der registrierten Nutzer
	 */
	public int getNumberOfRegisteredUsers();

	/**
	 * Liefert die Anzahl der online eingeloggten Nutzer.
	 * 
	 * @return Anzahl der online eingeloggten Nutzer
	 */
	public int getNumberOfOnlineUsers();

}
