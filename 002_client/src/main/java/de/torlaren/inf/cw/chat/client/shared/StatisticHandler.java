package de.torlaren.inf.cw.chat.client.shared;

import de.torlaren.inf.cw.chat.server.entities.CommonStatistic;
import de.torlaren.inf.cw.chat.server.entities.UserStatistic;

import java.util.List;

/**
 * Schnittstelle, um Statistiken abrufen zu können.
 */
public interface StatisticHandler {

	/**
	 * Liefert die Nutzer-Statistik.
	 * 
	 * @return Statistik des Nutzers
	 */
	public UserStatistic getUserStatistic();

	/**
	 * Liefert einer Liste mit allgemeinen Statistiken
	 * 
	 * @return Liste mit allgemeinen Statistiken
	 */
	public List<CommonStatistic> getStatistics();

}
