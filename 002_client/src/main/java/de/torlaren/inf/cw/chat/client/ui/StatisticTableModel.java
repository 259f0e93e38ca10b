/*
 * Presents a list of statistic entries as table rows with five columns: start, end, logins,
 * logouts and messages. setData replaces the list as a whole and notifies the table.
 */
package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.server.entities.CommonStatistic;

import java.text.SimpleDateFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Daten Model für Darstellung der Statistik Tabelle.
 *
 */
class StatisticTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private List<CommonStatistic> statistics;
	/**
	 * Formats both date columns as day.month.year hours:minutes:seconds.
	 */
	private SimpleDateFormat dateFormatter;
	
	public StatisticTableModel() {
		dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}
	
	@Override
	public int getRowCount() {
		// Reports zero rows until setData has been given a list.
		int size = 0;
		if(statistics != null) {
			size = statistics.size();
		}
		return size;
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	public String getColumnName(int column) {
		String name = "";
		switch(column){
			case 0 : name = "Von"; break;
			case 1 : name = "Bis"; break;
			case 2 : name = "Anmeldungen"; break;
			case 3 : name = "Abmeldungen"; break;
			case 4 : name = "Nachrichten"; break;
			default : name = ""; break;
		}
		
		return name;
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object value = null;
		// Rows beyond the list size yield null instead of an exception. Columns 0 and 1 hold
		// formatted date strings, and columns 2 to 4 hold the counts as returned.
		if(statistics != null && statistics.size() > rowIndex) {
			CommonStatistic commonStatistic = statistics.get(rowIndex);
			switch(columnIndex) {
				case 0 : value = dateFormatter.format(commonStatistic.getStartingDate()); break;
				case 1 : value = dateFormatter.format(commonStatistic.getEndDate()); break;
				case 2 : value = commonStatistic.getLogins(); break;
				case 3 : value = commonStatistic.getLogouts(); break;
				case 4 : value = commonStatistic.getMessages(); break;
				default : value = "-";
			}
		}
		return value;
	}

	public void setData(List<CommonStatistic> statistics) {
		// Keeps the given list and tells listeners that all rows may have changed, so the table
		// asks again for the row count and the values.
		this.statistics = statistics;
		this.fireTableDataChanged();
	}
}
