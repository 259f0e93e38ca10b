package de.torlaren.inf.cw.chat.client.ui;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRootPane;

/**
 * Panel, das den Lade-Vorgang eines Seitenelements anzeigt.
 * 
 */
class LoadingPanel extends JRootPane {

	/** Version-ID */
	private static final long serialVersionUID = 1L;

	/**
	 * Erzeugt das Panel mit allen benoetigten Elementen und füllt es.
	 */
	LoadingPanel() {
		super();

		initUI();
	}

	/**
	 * Initialisiert die komplette UI des LoadingPanels.
	 */
	private void initUI() {
		setName("Loading ...");
		setLayout(new BorderLayout());

		ImageIcon icnSpinner = new ImageIcon(LoadingPanel.class.getResource("/de/torlaren/inf/cw/chat/client/ui/resources/spinner_small.gif"));

		JLabel lbl = new JLabel(icnSpinner);
		// The label is the image observer so each frame of the animated GIF repaints it.
		icnSpinner.setImageObserver(lbl);

		add(lbl, BorderLayout.CENTER);
	}
}
