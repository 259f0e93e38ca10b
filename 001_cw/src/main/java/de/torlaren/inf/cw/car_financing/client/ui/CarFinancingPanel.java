/*
 * Swing form for a car financing quote: the user picks one of three car variants, a term of 12 to
 * 48 months and a down payment, and submitting shows net loan amount, interest rate, gross amount
 * and monthly payment from a CarFinancingHandler obtained once at construction. The panel is the
 * single ActionListener for the radio buttons, the term box and the submit button, and tells them
 * apart by action command or source. Input errors go to a red text area; handler and parse
 * failures go to a red label that a ClearServerMessageThread empties five seconds later unless a
 * newer message has replaced it.
 */
package de.torlaren.inf.cw.car_financing.client.ui;

import de.torlaren.inf.cw.car_financing.client.shared.CarFinancingHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.plaf.basic.BasicScrollPaneUI;

/**
 * Registers itself in initUI as the ActionListener of the three radio buttons, the term combo box
 * and the submit button, so every user action arrives in actionPerformed.
 */
public class CarFinancingPanel extends JRootPane implements ActionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Action command set on the submit button; actionPerformed tests it first, so the submit
     * branch is chosen by command rather than by source.
     */
    private static final String BTN_SUBMIT = "btnSubmit";

    /**
     * Term choices in months, added to the combo box in this order; the first is also the initial
     * value of paymentTerm and of the monthly-payment label.
     */
    private static final Integer PAYMENT_TERM_1 = 12;

    private static final Integer PAYMENT_TERM_2 = 24;

    private static final Integer PAYMENT_TERM_3 = 36;

    private static final Integer PAYMENT_TERM_4 = 48;

    /**
     * Id of the latest server error message; each show or append raises it by one, and a clear
     * thread empties the label only if the id it was started with still equals this value.
     */
    private Long currentServerMessageId = 0L;

    /**
     * Supplies all four computed results; taken from ServiceHandlerHelper in the constructor and
     * not replaced afterwards.
     */
    private CarFinancingHandler carFinancingHandler;

    /**
     * List prices of the three variants in euros, written into the price field through
     * decimalFormatter when the matching radio button fires; Street's price is also the initial
     * value.
     */
    private static final double PRICE_STREET = 12000;
    private static final double PRICE_LIFE = 14500;
    private static final double PRICE_LOUNGE = 16800;

    private JRadioButton btnStreet, btnLife, btnLounge;
    private JTextField txtPrice;
    private JComboBox<Integer> boxPaymentTerm;
    private JTextField txtfirstInstalment;
    private JTextField txtNetLoanAmount;
    private JTextField txtInterestRate;
    private JTextField txtGrossLoanAmount;
    private JLabel lblMonthlyPayment;
    private JTextField txtMonthlyPayment;
    private JTextArea lblError;
    private JLabel lblServerError;
    private JButton btnSubmit;

    /**
     * Shared by validation, parsing and display; the pattern gives digit grouping and always two
     * decimals, with separators from the default locale, e.g. 12000 becomes 12.000,00 in a German
     * locale and 12,000.00 in an English one.
     */
    private DecimalFormat decimalFormatter;

    /**
     * Term in months passed to the handler on submit; actionPerformed keeps it in step with the
     * combo box selection.
     */
    private int paymentTerm = PAYMENT_TERM_1;

    CarFinancingPanel() {
        // The handler is looked up once here and used for every submit.
        this.carFinancingHandler = ServiceHandlerHelper.getInstance().getCarFinancingHandler();
        // The formatter must exist before initUI runs, because initUI formats PRICE_STREET into
        // the price field.
        this.decimalFormatter = new DecimalFormat("#,##0.00");
        initUI();
    }

    private void clearErrorMessages() {
        lblError.setText("");
    }

    private void showErrorMessage(String message) {
        this.lblError.setText(message);
    }

    /**
     * Adds a newline only when text is already present, so the first message has no leading blank
     * line and later ones stack one per line.
     */
    private void appendErrorMessage(String message) {
        if (!this.lblError.getText().equals("")) {
            this.lblError.setText(this.lblError.getText() + "\n");
        }
        this.lblError.setText(this.lblError.getText() + message);
    }

    /**
     * Empties the label at once without raising the message id; a clear thread still sleeping for
     * the current id will later clear an already empty label, which changes nothing.
     */
    private void clearServerErrorMessages() {
        lblServerError.setText("");
    }

    /**
     * Locks on this panel, as the clear threads do, because the ++ swaps in a new Long object.
     */
    private void showServerErrorMessage(String message) {
        synchronized (this) {
            // Pre-increment gives this message a fresh id; e.g. if the counter is 3, this message
            // gets 4 and a thread started for 3 will leave the label alone.
            long messageId = ++currentServerMessageId;
            this.lblServerError.setText(message);
            // Started inside the lock so the id it carries is the one just assigned; the thread
            // waits five seconds before trying to clear.
            new ClearServerMessageThread(messageId).start();
        }
    }

    /**
     * Keeps existing text and adds the message on a new line; the new id means only this call's
     * thread may clear the combined text.
     */
    private void appendServerErrorMessage(String message) {
        synchronized (this) {
            long messageId = ++currentServerMessageId;
            if (!this.lblServerError.getText().equals("")) {
                this.lblServerError.setText(this.lblServerError.getText() + "\n");
            }
            this.lblServerError.setText(this.lblServerError.getText() + message);
            new ClearServerMessageThread(messageId).start();
        }
    }

    /**
     * Checks only the down payment field, since the price is set from a radio button; clears both
     * message areas first so old errors vanish, and returns false with a German message appended
     * when the field is blank or not a number in decimalFormatter's format.
     */
    private boolean isInputValid() {
        boolean valid = true;
        clearErrorMessages();
        clearServerErrorMessages();
        // Blank or whitespace-only text goes to the else branch; only non-blank text is parsed.
        if (txtfirstInstalment.getText() != null && !txtfirstInstalment.getText().trim().equals("")) {
            try {
                // The parsed value is thrown away; this only tests parseability.
                // DecimalFormat.parse reads a leading number only, so the number must reach the
                // end of the trimmed text; "12abc" is refused.
                ParsePosition parsePosition = new ParsePosition(0);
                this.decimalFormatter.parse(txtfirstInstalment.getText(), parsePosition);
                // parse leaves the index at 0 on failure, so a failed parse also lands here.
                // Trailing spaces pass, e.g. "12 " stops at index 2, which equals the trimmed
                // length 2, but a leading space fails because parsing starts at index 0 and does
                // not skip it.
                if (parsePosition.getIndex() != txtfirstInstalment.getText().trim().length()) {
                    throw new ParseException(txtfirstInstalment.getText(), parsePosition.getIndex());
                }
            } catch (Exception ex) {
                valid = false;
                appendErrorMessage("Bitte geben Sie einen Anzahlungsbetrag in Form einer Zahl (z.B. 1.000,00) an.");
            }
        } else {
            valid = false;
            appendErrorMessage("Bitte geben Sie einen Anzahlungsbetrag an.");
        }
        return valid;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The submit branch computes only when validation passes; otherwise the error area already
        // holds the reason.
        if (BTN_SUBMIT.equals(e.getActionCommand())) {
            if (isInputValid()) {
                txtPrice.getText();
                double price;
                double firstInstalment;
                try {
                    // The price field holds text written by the same formatter, so it parses back
                    // to the list price; the down payment is parsed again for its value, and
                    // validation has already made sure the number covers the whole trimmed text.
                    price = decimalFormatter.parse(txtPrice.getText()).doubleValue();
                    firstInstalment = decimalFormatter.parse(txtfirstInstalment.getText()).doubleValue();
                    
                    try {
                        // All four handler calls run before any field is written, so a failure in
                        // any of them leaves the previous results shown unchanged instead of a mix
                        // of old and new.
                        double netLoanAmount = this.carFinancingHandler.computeNetLoanAmount(price, firstInstalment);
                        double interestRate = this.carFinancingHandler.getInterestRate();
                        double grossLoanAmount = this.carFinancingHandler.computeGrossLoanAmount(price, firstInstalment,
                                paymentTerm);
                        double monthlyPayment = this.carFinancingHandler.computeMonthlyPayment(price, firstInstalment,
                                paymentTerm);
                        
                        txtNetLoanAmount.setText(decimalFormatter.format(netLoanAmount));
                        txtInterestRate.setText(decimalFormatter.format(interestRate));
                        txtGrossLoanAmount.setText(decimalFormatter.format(grossLoanAmount));
                        txtMonthlyPayment.setText(decimalFormatter.format(monthlyPayment));

                    } catch (Exception ex) {
                        // Any exception from the handler is printed and shown in the server label,
                        // with its message when it has one and a generic communication error text
                        // otherwise.
                        ex.printStackTrace();
                        if (ex.getMessage() != null) {
                            showServerErrorMessage("Fehler: " + ex.getMessage());
                        } else {
                            showServerErrorMessage("Es ist ein unbekannter Fehler während der Kommunikation mit dem Server aufgetreten.");
                        }
                    }
                    
                } catch (ParseException ex) {
                    // Reached if the price or down payment text fails to parse here; shown in the
                    // server label like a handler failure.
                    showServerErrorMessage("Fehler: " + ex.getMessage());
                }   
            }
        } else if (e.getSource().equals(btnStreet)) {
            // The variant buttons only rewrite the price field; results already shown stay until
            // the next submit.
            this.txtPrice.setText(decimalFormatter.format(PRICE_STREET));
        } else if (e.getSource().equals(btnLife)) {
            this.txtPrice.setText(decimalFormatter.format(PRICE_LIFE));
        } else if (e.getSource().equals(btnLounge)) {
            this.txtPrice.setText(decimalFormatter.format(PRICE_LOUNGE));
        } else if (e.getSource().equals(boxPaymentTerm)) {
            // Label and paymentTerm both follow the new selection, e.g. picking 36 makes the label
            // show 36 as the count of monthly instalments and the next submit send 36.
            this.lblMonthlyPayment.setText(boxPaymentTerm.getSelectedItem().toString() + " monatliche Raten á");
            this.paymentTerm = (Integer) boxPaymentTerm.getSelectedItem();
        }     
    }

    /**
     * initialize the userinterface of this panel
     */
    private void initUI() {
        this.setName("Autofinanzierung");
        
        // GroupLayout with automatic gaps between components; every component placed in one of the
        // groups below must also appear in the other, or GroupLayout fails when laying out.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setAutoCreateGaps(true);
        
        JLabel lblCar = new JLabel("Fahrzeugauswahl");
        // Each variant button shows its caption below a picture and swaps to a second picture when
        // selected; both icons are loaded as classpath resources through Window.class.
        this.btnStreet = new JRadioButton("Street");
        this.btnStreet.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnStreet.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnStreet.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-street.png")));
        this.btnStreet.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-street_selected.png")));
        this.btnStreet.addActionListener(this);
        // Street starts selected to match the price field's initial value set below.
        this.btnStreet.setSelected(true);

        this.btnLife = new JRadioButton("Life");
        this.btnLife.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnLife.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnLife.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-life.png")));
        this.btnLife.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-life_selected.png")));
        this.btnLife.addActionListener(this);

        this.btnLounge = new JRadioButton("Lounge");
        this.btnLounge.setVerticalTextPosition(SwingConstants.BOTTOM);
        this.btnLounge.setHorizontalTextPosition(SwingConstants.CENTER);
        this.btnLounge.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-lounge.png")));
        this.btnLounge.setSelectedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/car_financing/client/ui/resources/polo-lounge_selected.png")));
        this.btnLounge.addActionListener(this);

        // The button group keeps exactly one variant selected at a time.
        ButtonGroup btnGrpCar = new ButtonGroup();
        btnGrpCar.add(this.btnStreet);
        btnGrpCar.add(this.btnLife);
        btnGrpCar.add(this.btnLounge);
        
        JLabel lblPrice = new JLabel("Preis");
        this.txtPrice = new JTextField();
        txtPrice.setHorizontalAlignment(JTextField.RIGHT);
        // Disabled so the price can only change through the variant buttons.
        txtPrice.setEnabled(false);
        this.txtPrice.setText(decimalFormatter.format(PRICE_STREET));
        JLabel lblPriceEuro = new JLabel("€");
        
        JLabel lblPaymentTerm = new JLabel("Laufzeit");
        this.boxPaymentTerm = new JComboBox<>();
        this.boxPaymentTerm.addItem(PAYMENT_TERM_1);
        this.boxPaymentTerm.addItem(PAYMENT_TERM_2);
        this.boxPaymentTerm.addItem(PAYMENT_TERM_3);
        this.boxPaymentTerm.addItem(PAYMENT_TERM_4);
        // Registered after the items are added, so the listener is not yet present when the first
        // item becomes selected.
        boxPaymentTerm.addActionListener(this);
        JLabel lblPaymentTermMonth = new JLabel("Monate");
        
        JLabel lblfirstInstalment = new JLabel("Anzahlung");
        // The only editable input; isInputValid checks its text before every submit.
        this.txtfirstInstalment = new JTextField();
        txtfirstInstalment.setHorizontalAlignment(JTextField.RIGHT);
        JLabel lblfirstInstalmentEuro = new JLabel("€");
        
        JLabel lblNetLoanAmount = new JLabel("Nettodarlehensbetrag");
        this.txtNetLoanAmount = new JTextField();
        txtNetLoanAmount.setHorizontalAlignment(JTextField.RIGHT);
        // Result fields are disabled so they only show values written by actionPerformed.
        txtNetLoanAmount.setEnabled(false);
        JLabel lblNetLoanAmountEuro = new JLabel("€");
        
        JLabel lblInterestRate = new JLabel("Sollzinssatz (gebunden) p.a.");
        this.txtInterestRate = new JTextField();
        txtInterestRate.setHorizontalAlignment(JTextField.RIGHT);
        txtInterestRate.setEnabled(false);
        JLabel lblInterestRatePercent = new JLabel("%");
        
        JLabel lblGrossLoanAmount = new JLabel("Darlehenssumme");
        this.txtGrossLoanAmount = new JTextField();
        txtGrossLoanAmount.setHorizontalAlignment(JTextField.RIGHT);
        txtGrossLoanAmount.setEnabled(false);
        JLabel lblGrossLoanAmountEuro = new JLabel("€");
        
        // Starts with the first term to match paymentTerm's initial value; actionPerformed
        // rewrites it when the term changes.
        this.lblMonthlyPayment = new JLabel(PAYMENT_TERM_1.toString() + " monatliche Raten á");
        this.txtMonthlyPayment = new JTextField();
        txtMonthlyPayment.setHorizontalAlignment(JTextField.RIGHT);
        txtMonthlyPayment.setEnabled(false);
        JLabel lblMonthlyPaymentEuro = new JLabel("€");

        // A read-only, unfocusable text area rather than a label, so several appended messages can
        // wrap over two rows.
        lblError = new JTextArea();
        lblError.setForeground(Color.RED);
        lblError.setOpaque(true);
        lblError.setEditable(false);
        lblError.setRows(2);
        lblError.setLineWrap(true);
        lblError.setWrapStyleWord(true);
        lblError.setFocusable(false);
        lblError.setDragEnabled(false);
        // The scroll pane gets the basic look, no border and hidden 3 by 3 pixel scroll bars, so
        // the area shows as plain red text.
        JScrollPane scrError = new JScrollPane(lblError);
        scrError.setUI(new BasicScrollPaneUI());
        scrError.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrError.getHorizontalScrollBar().setVisible(false);
        scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
        scrError.getVerticalScrollBar().setVisible(false);
        scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
        
        JSeparator sep = new JSeparator();
        
        lblServerError = new JLabel();
        lblServerError.setForeground(Color.RED);
        
        // actionPerformed matches this button by its action command, not by its caption.
        btnSubmit = new JButton("Nachricht senden");
        btnSubmit.setActionCommand(BTN_SUBMIT);
        btnSubmit.addActionListener(this);

        // Horizontally the form is three columns, labels, fields at most 370 pixels wide and
        // units, between flexible gaps of at least 5 that centre it; below it the separator spans
        // the full width and a bottom row holds the server label and the submit button.
        layout.setHorizontalGroup(
                layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lblCar)
                                        .addComponent(lblPrice)
                                        .addComponent(lblPaymentTerm)
                                        .addComponent(lblfirstInstalment)
                                        .addComponent(lblNetLoanAmount)
                                        .addComponent(lblInterestRate)
                                        .addComponent(lblGrossLoanAmount)
                                        .addComponent(lblMonthlyPayment))
                                .addGroup(layout.createParallelGroup(Alignment.CENTER)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(btnStreet)
                                                .addGap(20)
                                                .addComponent(btnLife)
                                                .addGap(20)
                                                .addComponent(btnLounge))
                                        .addComponent(txtPrice, 0, 370, 370)
                                        .addComponent(boxPaymentTerm, 0, 370, 370)
                                        .addComponent(txtfirstInstalment, 0, 370, 370)
                                        .addComponent(txtNetLoanAmount, 0, 370, 370)
                                        .addComponent(txtInterestRate, 0, 370, 370)
                                        .addComponent(txtGrossLoanAmount, 0, 370, 370)
                                        .addComponent(txtMonthlyPayment, 0, 370, 370)
                                        .addComponent(scrError, 0, 370, 370))
                                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                                        .addComponent(lblPriceEuro)
                                        .addComponent(lblPaymentTermMonth)
                                        .addComponent(lblfirstInstalmentEuro)
                                        .addComponent(lblNetLoanAmountEuro)
                                        .addComponent(lblInterestRatePercent)
                                        .addComponent(lblGrossLoanAmountEuro)
                                        .addComponent(lblMonthlyPaymentEuro))
                                .addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE))
                        .addComponent(sep, 0, Short.MAX_VALUE, Short.MAX_VALUE)
                        .addGroup(layout.createSequentialGroup()
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
                                .addComponent(lblServerError, 0, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(ComponentPlacement.RELATED, 10, Short.MAX_VALUE)
                                .addComponent(btnSubmit)
                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10))));
        
        // Vertically each form row is one baseline-aligned group separated by 10-pixel gaps, the
        // variant row is centre-aligned instead, and a stretchable gap above the separator pushes
        // the separator and the bottom row to the panel's foot.
        layout.setVerticalGroup(
                layout.createSequentialGroup()
                        .addGap(20)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(lblCar)
                                .addComponent(btnStreet)
                                .addComponent(btnLife)
                                .addComponent(btnLounge))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblPrice)
                                .addComponent(txtPrice)
                                .addComponent(lblPriceEuro))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblPaymentTerm)
                                .addComponent(boxPaymentTerm)
                                .addComponent(lblPaymentTermMonth))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblfirstInstalment)
                                .addComponent(txtfirstInstalment)
                                .addComponent(lblfirstInstalmentEuro))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblNetLoanAmount)
                                .addComponent(txtNetLoanAmount)
                                .addComponent(lblNetLoanAmountEuro))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblInterestRate)
                                .addComponent(txtInterestRate)
                                .addComponent(lblInterestRatePercent))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblGrossLoanAmount)
                                .addComponent(txtGrossLoanAmount)
                                .addComponent(lblGrossLoanAmountEuro))
                        .addGap(10)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblMonthlyPayment)
                                .addComponent(txtMonthlyPayment)
                                .addComponent(lblMonthlyPaymentEuro))
                        .addGap(20)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(scrError))
                        .addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
                        .addComponent(sep, 12, 12, 12)
                        .addGap(5)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(lblServerError)
                                .addComponent(btnSubmit))
                        .addGap(10));
        
        // Runs when the panel is added to a displayed hierarchy; registers submit as the root
        // pane's default button so Enter submits, and asks for focus on the price field.
        this.addAncestorListener(new AncestorListener() {
            @Override
            public void ancestorRemoved(AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(AncestorEvent event) {
            }

            @Override
            public void ancestorAdded(AncestorEvent event) {
                CarFinancingPanel.this.getRootPane().setDefaultButton(
                        CarFinancingPanel.this.btnSubmit);
                CarFinancingPanel.this.txtPrice.requestFocusInWindow();
            }
        });
    }

    /**
     * Empties the server error label after a delay, but only for the message whose id it carries.
     */
    class ClearServerMessageThread extends Thread {

        /**
         * Id of the message this thread may clear; compared with currentServerMessageId after the
         * wait.
         */
        private long messageId;

        /**
         * initialize this thread and set the current message id to compare it
         * with when running the thread
         * 
         * @param messageId the message id this thread is started for
         */
        ClearServerMessageThread(long messageId) {
            this.messageId = messageId;
        }

        @Override
        public void run() {
            super.run();
            try {
                // Five-second display time for a server message.
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
            }
            // The label is cleared on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Same lock as the show and append methods, so the id check and the clear
                    // cannot interleave with a new message being set. E.g. message 1 at 0 s and
                    // message 2 at 3 s: at 5 s thread 1 finds id 2 and leaves the label, at 8 s
                    // thread 2 clears it.
                    synchronized (CarFinancingPanel.this) {
                        if (currentServerMessageId == messageId) {
                            lblServerError.setText("");
                        }
                    }
                }
            });
        }
    }

    class ClearPageThread extends Thread {

        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
            }
            initUI();
        }
    }
}
