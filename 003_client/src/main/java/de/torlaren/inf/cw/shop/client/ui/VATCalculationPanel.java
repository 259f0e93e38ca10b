package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.VATCalculatorHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * The VAT-Calculation panel
 * 
 */
class VATCalculationPanel extends JRootPane implements ActionListener {
	private static final long serialVersionUID = 1L;

	private static final String BTN_CALCULATE = "btnCalculate";
	
	private JTextField txtNet;
	private JTextField txtGross;
	private JTextArea lblError;
	
	private VATCalculatorHandler vatCalculationHandler;
	
	/**
	 * One pattern is used for both parsing input and showing results, for example 1234.5 is shown
	 * as "1,234.50". The grouping and decimal signs follow the default locale, which is why the
	 * hint text uses "9,99" for a German locale.
	 */
	private DecimalFormat decimalFormatter;
	
	/**
	 * Creates the JPanel instance
	 */
	VATCalculationPanel() {
		this.vatCalculationHandler = ServiceHandlerHelper.getInstance().getVATCalculationHandler();
		this.decimalFormatter = new DecimalFormat("#,##0.00");
		
		initUI();
	}
	
	/**
	 * Clears the error message text area
	 */
	private void clearErrorMessages() {
		lblError.setText("");
	}
	
	/**
	 * Sets and shows the given error message in the error text area
	 * @param message the error message
	 */
	private void showErrorMessage(String message) {
		lblError.setText(message);
	}
	
	/**
	 * Appends the given error message below an existing text in the error text area
	 * @param message the error message
	 */
	private void appendErrorMessage(String message) {
		// A newline is inserted only when text is already present. This keeps the first message
		// from starting on an empty line.
		if (!lblError.getText().equals("")) {
			lblError.setText(lblError.getText() + "\n");
		}
		lblError.setText(lblError.getText() + message);
	}
	
	/**
	 * Checks if the net amount field has a valid value
	 * @return boolean - is the net amount valid
	 */
	private boolean isInputValid() {
		// Every validation clears the previous error and the previous gross result first. A failed
		// attempt therefore never leaves a stale gross value on screen.
		boolean valid = true;
		clearErrorMessages();
		txtGross.setText("");
	
		if (txtNet.getText() == null || txtNet.getText().trim().equals("")) {
			valid = false;
			appendErrorMessage("Bitte geben Sie einen Nettowert an.");
			txtNet.requestFocusInWindow();
		} else {
			// Check if the net amount is in a proper format
			try {
				// The parsed value is thrown away; only whether this check throws matters.
				// DecimalFormat.parse reads a leading number only, so the number must reach the end
				// of the trimmed text; input like "12abc" is refused.
				ParsePosition parsePosition = new ParsePosition(0);
				decimalFormatter.parse(txtNet.getText(), parsePosition);
				if (parsePosition.getIndex() != txtNet.getText().trim().length()) {
					throw new ParseException(txtNet.getText(), parsePosition.getIndex());
				}
			} catch (Exception ex) {
				valid = false;
				appendErrorMessage("Bitte geben Sie einen Nettowert in Form einer Zahl (z.B. 9,99) an.");
				txtNet.requestFocusInWindow();
			}
		}

		return valid;
	}
	
	/**
	 * Handles the 'Calculate'-button click event. Calculates and shows the gross amount
	 * for the entered net amount, only if the net amount is valid.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (isInputValid()) {
			// The action command is checked only after validation, so any action event reaching
			// this listener clears the fields and validates first.
			if (BTN_CALCULATE.equals(e.getActionCommand())) {
				try {
					// The net text is parsed again instead of reusing the value from validation.
					// Any exception here, including from the handler, leaves the gross field empty
					// and shows the error message.
					double netAmount = decimalFormatter.parse(txtNet.getText()).doubleValue();
					txtGross.setText(decimalFormatter.format(netAmount + vatCalculationHandler.calculateVAT(netAmount)));
					txtNet.requestFocusInWindow();
				} catch (Exception ex) {
					showErrorMessage("Fehler: " + ex.getMessage());
				}
			} 
		}
	}

	/**
	 * Initializes the user interface fields
	 */
	private void initUI() {
		setName("Mehrwertsteuer berechnen");
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setAutoCreateGaps(true);
		layout.setAutoCreateContainerGaps(true);
		
		JLabel lblNet = new JLabel("Nettobetrag");
		txtNet = new JTextField();
		txtNet.setHorizontalAlignment(JTextField.RIGHT);
		JLabel lblNetEur = new JLabel("€");
		JLabel lblGross = new JLabel("Bruttobetrag");
		txtGross = new JTextField(); 
		txtGross.setEditable(false);
		txtGross.setHorizontalAlignment(JTextField.RIGHT);
		JLabel lblGrossEur = new JLabel("€");
		JLabel lblVATRate = new JLabel("Mehrwertsteuersatz");
		// getVATRate is taken as a fraction and shown as a percent, for example 0.19 becomes
		// "19.00" with the default locale. The panel requires a VAT handler at construction; if
		// the helper found none, this line fails.
		JTextField txtVATRate = new JTextField(decimalFormatter.format(vatCalculationHandler.getVATRate() * 100));
		txtVATRate.setEditable(false);
		txtVATRate.setHorizontalAlignment(JTextField.RIGHT);
		JLabel lblVatRatePercent = new JLabel("%");
		lblError = new JTextArea();
		lblError.setForeground(Color.RED);
		lblError.setOpaque(true);
		lblError.setEditable(false);
		lblError.setRows(2);
		lblError.setLineWrap(true);
		lblError.setWrapStyleWord(true);
		lblError.setFocusable(false);
		lblError.setDragEnabled(false);
		JScrollPane scrError = new JScrollPane(lblError);
		// The error scroll pane gets a basic UI with hidden 3 px scrollbars, so the two-row error
		// area keeps its frame-less look regardless of the installed look and feel.
		scrError.setUI(new BasicScrollPaneUI());
		scrError.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrError.getHorizontalScrollBar().setVisible(false);
		scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
		scrError.getVerticalScrollBar().setVisible(false);
		scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		JSeparator sep = new JSeparator();
		JButton btnCalculate = new JButton("Berechnen");
		btnCalculate.setActionCommand(BTN_CALCULATE);
		btnCalculate.addActionListener(this);
		
		layout.setHorizontalGroup(
				layout.createSequentialGroup()
				.addGroup(layout.createParallelGroup()
						.addGroup(layout.createSequentialGroup()
								.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
								.addGroup(layout.createParallelGroup()
										.addComponent(lblNet)
										.addComponent(lblGross)
										.addComponent(lblVATRate))
								.addGroup(layout.createParallelGroup(Alignment.TRAILING)
										.addComponent(txtNet, 0, 180, 180)
										.addComponent(txtGross, 0, 180, 180)
										.addComponent(txtVATRate, 0, 180, 180)
										.addComponent(scrError, 0, 180, 180))
								.addGroup(layout.createParallelGroup(Alignment.TRAILING) 
										.addComponent(lblNetEur)
										.addComponent(lblGrossEur)
										.addComponent(lblVatRatePercent))
								.addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE))
						.addComponent(sep, 0, Short.MAX_VALUE, Short.MAX_VALUE)
						.addGroup(layout.createSequentialGroup()
								.addPreferredGap(ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
								.addComponent(btnCalculate)
								.addPreferredGap(ComponentPlacement.RELATED, 
										GroupLayout.DEFAULT_SIZE, 10))));
			layout.setVerticalGroup(
				layout.createSequentialGroup()
    				.addGap(20)
    				.addGroup(layout.createParallelGroup(Alignment.BASELINE) 
    						.addComponent(lblNet)
    						.addComponent(txtNet)
    						.addComponent(lblNetEur))
    				.addGroup(layout.createParallelGroup(Alignment.BASELINE) 
    						.addComponent(lblGross)
    						.addComponent(txtGross)
    						.addComponent(lblGrossEur))
    				.addGroup(layout.createParallelGroup(Alignment.BASELINE) 
    						.addComponent(lblVATRate)
    						.addComponent(txtVATRate)
    						.addComponent(lblVatRatePercent))
    				.addGap(10)
    				.addComponent(scrError)
    				.addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
    				.addComponent(sep, 12, 12, 12)
    				.addGap(5)
    				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
    						.addComponent(btnCalculate))
    				.addGap(10));
		
		// Enter in any field triggers Berechnen. This relies on getRootPane returning this panel,
		// which is itself a JRootPane.
		this.getRootPane().setDefaultButton(btnCalculate);
		
		this.addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorRemoved(AncestorEvent event) {}
			@Override
			public void ancestorMoved(AncestorEvent event) {}
			@Override
			public void ancestorAdded(AncestorEvent event) {
				// Focus can only be requested once the panel is part of a displayed hierarchy.
				// That is why this runs on ancestorAdded rather than in the constructor.
				VATCalculationPanel.this.txtNet.requestFocusInWindow();
			}
		});
	}
}
