package de.torlaren.inf.cw.car_financing.client.ui;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JRootPane;

/**
 * Panel which will be displayed when the application is actually loading.<br>
 * Shows a spinner to identify this state.<br>
 * This class is package private.<br>
 *
 */
class LoadingPanel extends JRootPane {
  private static final long serialVersionUID = 1L;

  /**
   * Initializes a new <code>LoadingPanel</code>.
   */
  LoadingPanel() {
    // Builds the spinner content at once, so the panel is complete when first shown.
    initUI();
  }

  /**
   * Initializes the UI.
   */
  private void initUI() {
    // Set name
    setName("Loading ...");

    // Set layout
    setLayout(new BorderLayout());

    // Spinner
    ImageIcon icnSpinner = new ImageIcon(LoadingPanel.class
        .getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/spinner_small.gif"));
    JLabel lbl = new JLabel(icnSpinner);
    // Without the label as image observer the animated spinner GIF would not repaint its frames
    // inside the label.
    icnSpinner.setImageObserver(lbl);
    this.add(lbl, BorderLayout.CENTER);
  }

}
