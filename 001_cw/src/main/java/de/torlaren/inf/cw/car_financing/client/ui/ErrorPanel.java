/*
 * Page that shows one error text, centred in a 15-point font, under the name "Fehler"; the
 * constructor stores the text so initUI can put it in the page's only label.
 */
package de.torlaren.inf.cw.car_financing.client.ui;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.SwingConstants;

class ErrorPanel extends JRootPane {

    private static final long serialVersionUID = 1L;
    private String error;

    ErrorPanel(String error) {
        this.error = error;

        initUI();
    }

    /**
     * Initialize the graphical user interface
     */
    private void initUI() {
        this.setName("Fehler");
        this.setLayout(new BorderLayout());

        JLabel lbl = new JLabel(error);
        lbl.setHorizontalAlignment(SwingConstants.CENTER);
        lbl.setFont(lbl.getFont().deriveFont(15f));

        this.add(lbl, BorderLayout.CENTER);
    }
}
