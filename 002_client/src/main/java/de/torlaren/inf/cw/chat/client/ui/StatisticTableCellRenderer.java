/*
 * Draws statistic table cells in the default way, then right-aligns numbers and left-aligns every
 * other value, null included.
 */
package de.torlaren.inf.cw.chat.client.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Zeichnet die Zellen der Statistik-Tabelle; Zahlen werden rechtsbuendig dargestellt.
 */
class StatisticTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Set on each call, since one shared label draws every cell and would otherwise keep the
		// last cell's alignment.
		setHorizontalAlignment(value instanceof Number ? JLabel.RIGHT : JLabel.LEFT);
		return this;
	}
}
