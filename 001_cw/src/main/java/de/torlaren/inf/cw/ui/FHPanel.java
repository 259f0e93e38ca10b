/*
 * A panel that explicitly sets its background to the color the UIManager holds for panel
 * backgrounds.
 */
package de.torlaren.inf.cw.ui;

import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class FHPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	public FHPanel() {
		super();
		
		Color backgroundColor = UIManager.getColor("Panel.background");
		this.setBackground(backgroundColor);
	}
}
