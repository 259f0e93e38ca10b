package de.torlaren.inf.cw.chat.client.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

/**
 * Panel das eine detaillierte Fehlermeldung anzeigt.
 * 
 */
class ErrorPanel extends JRootPane {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	/** Text der Fehlermeldung (detailiert). */
	private String error;

	/**
	 * Erzeugt das Panel mit der Fehlermeldung.
	 * 
	 * @param error
	 *            Fehlermeldung
	 */
	ErrorPanel(String error) {
		// Stored before initUI() because initUI() reads it for the label.
		this.error = error;

		initUI();
	}

	/**
	 * Initialisiert die komplette UI des ErrorPanels.
	 */
	private void initUI() {

		setName("Fehler");
		setLayout(new BorderLayout());

		JLabel lbl = new JLabel(error);
		lbl.setHorizontalAlignment(SwingConstants.CENTER);
		// The label keeps its default font family but is enlarged to 15 pt.
		lbl.setFont(lbl.getFont().deriveFont(15f));

		add(lbl, BorderLayout.CENTER);
	}
}
