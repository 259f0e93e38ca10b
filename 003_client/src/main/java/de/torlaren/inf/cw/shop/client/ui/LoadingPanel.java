package de.torlaren.inf.cw.shop.client.ui;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRootPane;

/* class: LoadingPanel
 * description: JRootPane that simply shows a spinner animation
 */
class LoadingPanel extends JRootPane
{
	// <editor-fold defaultstate="collapsed" desc="Constants">
	private static final long serialVersionUID = 1L;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	LoadingPanel()
	{
		super();
		initUI();
	}
	// </editor-fold>
	
	private void initUI()
	{
		setName("Loading ...");
		setLayout(new BorderLayout());
		
		// getResource returns null if the gif is missing from the classpath. The icon observer is
		// set to the label so the animated frames repaint it.
		ImageIcon icnSpinner = new ImageIcon(LoadingPanel.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/spinner_small.gif"));
		JLabel lbl = new JLabel(icnSpinner);
		icnSpinner.setImageObserver(lbl);
		add(lbl, BorderLayout.CENTER);
	}
}
