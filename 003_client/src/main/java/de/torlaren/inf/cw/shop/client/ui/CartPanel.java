/*
 * Shows a three-step checkout inside one JRootPane: a cart table with net and gross totals, a
 * customer form, and a confirmation page, swapped into the center by showPage. Cart rows and
 * totals come from the shared cart handler and are refreshed when the service handler notifies
 * this observer of a cart or inventory change. Submitting checks the form, builds a LegalPerson or
 * NaturalPerson with one Email and one Address, hands it to the cart handler and submits the
 * order. Server errors are cleared by a timed thread keyed on a message id, and after a successful
 * order a second thread rebuilds the whole panel.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.person.server.entities.Address;
import de.torlaren.inf.cw.person.server.entities.Email;
import de.torlaren.inf.cw.person.server.entities.LegalPerson;
import de.torlaren.inf.cw.person.server.entities.NaturalPerson;
import de.torlaren.inf.cw.person.server.entities.Person;
import de.torlaren.inf.cw.person.server.enums.Gender;
import de.torlaren.inf.cw.shop.client.shared.ObservableObject;
import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;
import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;
import de.torlaren.inf.cw.shop.client.ui.resources.FontLoader;
import de.torlaren.inf.cw.shop.server.entities.Product;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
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
 * Panel zur Verwaltung des Warenkorbs
 * 
 */
class CartPanel extends JRootPane implements Observer {

    private static final long serialVersionUID = 1L;

    /**
     * Counter of server error messages, guarded by this panel's monitor; each shown message takes
     * the next id, and a clear thread only empties the label if its id is still the newest.
     */
    private Long currentServerMessageId = 0l;

    /**
     * Both handlers come from the same ServiceHandlerHelper instance, so the cart read here is the
     * one the service handler reports changes for.
     */
    private ServiceHandler serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
    private ShoppingCartManagementHandler cartHandler = ServiceHandlerHelper.getInstance()
            .getShoppingCartManagementHandler();

    /**
     * The page now in the BorderLayout center; showPage uses it to remove the previous page before
     * adding the next.
     */
    private JComponent pnlCurrentContent;

    private JPanel pnlCart;
    private JPanel pnlCustomer;

    private JPanel pnlSubmitted;

    private JTable tblCart;

    private ProductTableModel tableModel;

    private JLabel txtNetAmount;

    private JLabel txtGrossAmount;

    private JButton btnNext;

    private JCheckBox boxLegalPerson;
    private JTextField txtName;
    private JTextField txtFirstName;
    private JComboBox<Gender> boxGender;

    private JTextField txtMail;

    private JTextField txtStreet;
    private JTextField txtZip;
    private JTextField txtCity;

    private JTextArea lblError;

    private JLabel lblServerError;

    private JButton btnSubmit;

    /**
     * Two fixed decimals with grouping, using the default locale's symbols: 1234.5 becomes
     * 1,234.50 in an English locale or 1.234,50 in a German one.
     */
    private DecimalFormat decimalFormatter = new DecimalFormat("#,##0.00");

    /**
     * initUI runs before the panel registers as observer, so any notification already finds the
     * table model and amount labels built.
     */
    CartPanel() {
        this.initUI();
        this.serviceHandler.addObserver(this);
    }

    private void clearErrorMessages() {
        this.lblError.setText("");
    }

    private void showErrorMessage(final String message) {
        this.lblError.setText(message);
    }

    /**
     * Adds a line break only when the area already has text, so the first message starts without
     * an empty line.
     */
    private void appendErrorMessage(final String message) {
        if (!this.lblError.getText().equals("")) {
            this.lblError.setText(this.lblError.getText() + "\n");
        }
        this.lblError.setText(this.lblError.getText() + message);
    }

    private void clearServerErrorMessages() {
        this.lblServerError.setText("");
    }

    /**
     * The id is bumped and the clear thread started under the same lock the clear step takes, so a
     * thread started for id 1 sees id 2 if a newer message arrived and leaves that message in
     * place.
     */
    private void showServerErrorMessage(final String message) {
        synchronized (CartPanel.this) {
            final long messageId = ++CartPanel.this.currentServerMessageId;
            this.lblServerError.setText(message);
            new ClearServerMessageThread(messageId).start();
        }
    }

    /**
     * Like showServerErrorMessage but keeps earlier text; the new id means the whole combined text
     * stays until five seconds after this latest append.
     */
    private void appendServerErrorMessage(final String message) {
        synchronized (CartPanel.this) {
            final long messageId = ++CartPanel.this.currentServerMessageId;
            if (!this.lblServerError.getText().equals("")) {
                this.lblServerError.setText(this.lblServerError.getText() + "\n");
            }
            this.lblServerError.setText(this.lblServerError.getText() + message);
            new ClearServerMessageThread(messageId).start();
        }
    }

    /**
     * Both error areas are cleared first, so a valid form also removes old messages.
     */
    private boolean isInputValid() {
        boolean valid = true;
        this.clearErrorMessages();
        this.clearServerErrorMessages();
        // Because && binds tighter than ||, the first-name check applies only when the
        // legal-person box is unchecked; with the box checked an empty first name passes, while
        // name, mail, street, zip and city must be non-blank in both cases.
        if (this.txtName.getText() == null || this.txtName.getText().trim().equals("")
                || (this.txtFirstName.getText() == null || this.txtFirstName.getText().trim().equals(""))
                && !this.boxLegalPerson.isSelected() || this.txtMail.getText() == null
                || this.txtMail.getText().trim().equals("") || this.txtStreet.getText() == null
                || this.txtStreet.getText().trim().equals("") || this.txtZip.getText() == null
                || this.txtZip.getText().trim().equals("") || this.txtCity.getText() == null
                || this.txtCity.getText().trim().equals("")) {
            valid = false;
            this.appendErrorMessage("Bitte füllen Sie alle Felder aus.");
        }
        return valid;
    }

    private void showCartPage() {
        this.showPage(this.pnlCart);
    }

    private void showCustomerPage() {
        this.showPage(this.pnlCustomer);
    }

    /**
     * The rebuild thread is started only after the confirmation page is shown, so that page stays
     * visible for about two seconds.
     */
    private void showSubmittedPage() {
        this.showPage(this.pnlSubmitted);
        new ClearPageThread().start();
    }

    /**
     * The old page is hidden and removed before the new one is added, so the center holds one
     * page; validate then lays out the new child.
     */
    private void showPage(final JComponent page) {
        if (this.pnlCurrentContent != null) {
            this.pnlCurrentContent.setVisible(false);
            this.remove(this.pnlCurrentContent);
        }
        this.pnlCurrentContent = page;
        // Adding the page fires its ancestorAdded listener, which is where the default button and
        // focus are set for that page.
        this.add(this.pnlCurrentContent, BorderLayout.CENTER);
        this.pnlCurrentContent.setVisible(true);
        this.validate();
    }

    /**
     * Runs at construction and again from ClearPageThread; each run makes new components, so form
     * fields and the cart table start fresh, and it ends by showing the cart page.
     */
    private void initUI() {
        this.setName("Shop - Warenkorb");

        // Panel anlegen
        this.setLayout(new BorderLayout());

        // Panel Warenkorb
        this.pnlCart = new JPanel();
        this.pnlCart.setLayout(new BorderLayout());

        // Tabelle für Warenkorb
        this.tblCart = new JTable();
        this.tableModel = new ProductTableModel(ProductTableModelType.CART);
        this.tblCart.setModel(this.tableModel);
        this.tblCart.setDefaultRenderer(Object.class, new ProductTableCellRenderer());
        this.tblCart.setDefaultEditor(Object.class, new ProductTableCellEditor());
        this.tblCart.setBorder(new EmptyBorder(0, 0, 0, 0));
        this.tblCart.setShowGrid(false);
        this.tblCart.setIntercellSpacing(new Dimension(0, 0));
        this.tblCart.setCellSelectionEnabled(false);
        this.tblCart.setRowSelectionAllowed(false);
        this.tblCart.setFocusable(false);
        // Columns 0, 3 and 4 are capped at 80, 80 and 60 pixels, so the remaining columns take the
        // extra width; this needs the CART model to report at least five columns, or getColumn
        // throws.
        this.tblCart.getColumnModel().getColumn(0).setPreferredWidth(80);
        this.tblCart.getColumnModel().getColumn(0).setMaxWidth(80);
        this.tblCart.getColumnModel().getColumn(3).setPreferredWidth(80);
        this.tblCart.getColumnModel().getColumn(3).setMaxWidth(80);
        this.tblCart.getColumnModel().getColumn(4).setPreferredWidth(60);
        this.tblCart.getColumnModel().getColumn(4).setMaxWidth(60);
        // The table is filled at build time; later changes arrive through update.
        this.tableModel.setData(this.cartHandler.getCart());
        final JScrollPane scrCart = new JScrollPane(this.tblCart);
        scrCart.setBorder(new EmptyBorder(0, 0, 0, 0));
        // Both scroll bars are hidden and set to 3 pixels, so the table scrolls without visible
        // bars.
        scrCart.getHorizontalScrollBar().setVisible(false);
        scrCart.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
        scrCart.getVerticalScrollBar().setVisible(false);
        scrCart.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
        this.pnlCart.add(scrCart, BorderLayout.CENTER);

        // Panel mit Beträgen anlegen
        final JSeparator sep = new JSeparator();
        JPanel pnlAmount = new JPanel();
        GroupLayout layout = new GroupLayout(pnlAmount);
        pnlAmount.setLayout(layout);
        layout.setAutoCreateGaps(true);
        Font lblFont = FontLoader.getInstance().getAvenir().deriveFont(15f);
        final JLabel lblNetAmount = new JLabel("Nettobetrag");
        lblNetAmount.setFont(lblFont);
        this.txtNetAmount = new JLabel();
        this.txtNetAmount.setFont(lblFont);
        // Totals are computed once here and recomputed in update; nothing else changes these
        // labels.
        this.txtNetAmount.setText(this.decimalFormatter.format(this.cartHandler.calculateCartNetAmount()));
        this.txtNetAmount.setHorizontalAlignment(SwingConstants.TRAILING);
        final JLabel lblNetAmountEuro = new JLabel("€");
        lblNetAmountEuro.setFont(lblFont);
        final JLabel lblGrossAmount = new JLabel("Bruttobetrag");
        lblGrossAmount.setFont(lblFont);
        this.txtGrossAmount = new JLabel();
        this.txtGrossAmount.setFont(lblFont);
        this.txtGrossAmount.setHorizontalAlignment(SwingConstants.TRAILING);
        this.txtGrossAmount.setText(this.decimalFormatter.format(this.cartHandler.calculateCartGrossAmount()));
        final JLabel lblGrossAmountEuro = new JLabel("€");
        lblGrossAmountEuro.setFont(lblFont);
        final JSeparator sep2 = new JSeparator();
        this.btnNext = new JButton("Weiter >");
        this.btnNext.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CartPanel.this.showCustomerPage();
            }
        });
        // Horizontally, a growing gap on the left pushes the label, amount and euro columns to the
        // right edge, with amounts limited to 100 pixels; the Next button is likewise pushed right
        // with up to 10 pixels of margin.
        layout.setHorizontalGroup(layout
                .createSequentialGroup()
                .addGroup(
                        layout
                                .createParallelGroup()
                                .addComponent(sep, 0, Short.MAX_VALUE, Short.MAX_VALUE)
                                .addGroup(
                                        layout
                                                .createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(
                                                        layout
                                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblNetAmount)
                                                                .addComponent(lblGrossAmount))
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                                                .addGroup(
                                                        layout
                                                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(this.txtNetAmount, 0, 100, 100)
                                                                .addComponent(this.txtGrossAmount, 0, 100, 100))
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE)
                                                .addGroup(
                                                        layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(lblNetAmountEuro)
                                                                .addComponent(lblGrossAmountEuro))
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 47))
                                .addComponent(sep2, 0, Short.MAX_VALUE, Short.MAX_VALUE)
                                .addGroup(
                                        layout.createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(this.btnNext).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10))));
        // Vertically: separator, net row, gross row, second separator, then the button, each row
        // aligned on its text baseline.
        layout.setVerticalGroup(layout
                .createSequentialGroup()
                .addComponent(sep)
                .addPreferredGap(ComponentPlacement.RELATED, 5, 5)
                .addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblNetAmount)
                                .addComponent(this.txtNetAmount).addComponent(lblNetAmountEuro))
                .addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblGrossAmount)
                                .addComponent(this.txtGrossAmount).addComponent(lblGrossAmountEuro))
                .addPreferredGap(ComponentPlacement.RELATED, 5, 5).addComponent(sep2)
                .addPreferredGap(ComponentPlacement.RELATED, 5, 5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.btnNext))
                .addPreferredGap(ComponentPlacement.RELATED, 10, 10));
        this.pnlCart.add(pnlAmount, BorderLayout.SOUTH);

        this.pnlCart.addAncestorListener(new AncestorListener() {

            @Override
            public void ancestorRemoved(final AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(final AncestorEvent event) {
            }

            @Override
            public void ancestorAdded(final AncestorEvent event) {
                // getRootPane resolves to the nearest JRootPane, which is this panel itself, so
                // Enter triggers Next while the cart page is in place.
                CartPanel.this.getRootPane().setDefaultButton(CartPanel.this.btnNext);
            }
        });

        // Panel für Kundendaten
        this.pnlCustomer = new JPanel();
        layout = new GroupLayout(this.pnlCustomer);
        this.pnlCustomer.setLayout(layout);
        layout.setAutoCreateGaps(true);
        final JLabel lblNaturalPerson = new JLabel("Firma");
        this.boxLegalPerson = new JCheckBox();
        // Checking the company box disables first name and gender, empties the first name and
        // selects the first Gender value, so a legal person never carries those values; unchecking
        // only enables them again.
        this.boxLegalPerson.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                CartPanel.this.txtFirstName.setEnabled(!CartPanel.this.boxLegalPerson.isSelected());
                CartPanel.this.boxGender.setEnabled(!CartPanel.this.boxLegalPerson.isSelected());
                if (CartPanel.this.boxLegalPerson.isSelected()) {
                    CartPanel.this.txtFirstName.setText("");
                    CartPanel.this.boxGender.setSelectedIndex(0);
                }
            }
        });
        final JLabel lblName = new JLabel("Name");
        this.txtName = new JTextField();
        final JLabel lblFirstName = new JLabel("Vorname");
        this.txtFirstName = new JTextField();
        final JLabel lblGender = new JLabel("Geschlecht");
        this.boxGender = new JComboBox<>(Gender.values());
        this.boxGender.setRenderer(new GenderComboBoxCellRenderer());
        final JLabel lblMail = new JLabel("E-Mail");
        this.txtMail = new JTextField();
        final JLabel lblStreet = new JLabel("Straße");
        this.txtStreet = new JTextField();
        final JLabel lblZip = new JLabel("PLZ");
        this.txtZip = new JTextField();
        final JLabel lblCity = new JLabel("Ort");
        this.txtCity = new JTextField();
        final JSeparator sep3 = new JSeparator();
        // A read-only, non-focusable, word-wrapping text area serves as a two-row error label, so
        // several messages from appendErrorMessage can wrap.
        this.lblError = new JTextArea();
        this.lblError.setForeground(Color.RED);
        this.lblError.setOpaque(true);
        this.lblError.setEditable(false);
        this.lblError.setRows(2);
        this.lblError.setLineWrap(true);
        this.lblError.setWrapStyleWord(true);
        this.lblError.setFocusable(false);
        this.lblError.setDragEnabled(false);
        final JScrollPane scrError = new JScrollPane(this.lblError);
        // A basic scroll pane UI with no border and 3-pixel hidden bars keeps the error area
        // looking like plain text.
        scrError.setUI(new BasicScrollPaneUI());
        scrError.setBorder(new EmptyBorder(0, 0, 0, 0));
        scrError.getHorizontalScrollBar().setVisible(false);
        scrError.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
        scrError.getVerticalScrollBar().setVisible(false);
        scrError.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
        this.lblServerError = new JLabel();
        this.lblServerError.setHorizontalAlignment(JLabel.CENTER);
        this.lblServerError.setForeground(Color.red);
        final JButton btnBack = new JButton("< Zurück");
        btnBack.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                CartPanel.this.showCartPage();
            }
        });
        this.btnSubmit = new JButton("Bestellung absenden");
        // Runs on the Swing event thread, so setCustomer and submitOrder block the UI until they
        // return.
        this.btnSubmit.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (CartPanel.this.isInputValid()) {
                    try {
                        Person customer;
                        // Only a natural person gets first name and gender; for a legal person
                        // both fields were cleared by the company checkbox.
                        if (CartPanel.this.boxLegalPerson.isSelected()) {
                            customer = new LegalPerson();
                        } else {
                            customer = new NaturalPerson();
                            ((NaturalPerson) customer).setFirstName(CartPanel.this.txtFirstName.getText());
                            ((NaturalPerson) customer).setGender((Gender) CartPanel.this.boxGender.getSelectedItem());
                        }
                        customer.setName(CartPanel.this.txtName.getText());
                        Email email = new Email();
                        email.setEmail(CartPanel.this.txtMail.getText());
                        customer.addToEmails(email);
                        Address address = new Address();
                        address.setStreet(CartPanel.this.txtStreet.getText());
                        address.setZip(CartPanel.this.txtZip.getText());
                        address.setCity(CartPanel.this.txtCity.getText());
                        customer.addToAddress(address);
                        // The customer is stored in the cart handler before submitOrder, so if
                        // submission throws, the handler still holds this customer and a later
                        // click replaces it.
                        CartPanel.this.cartHandler.setCustomer(customer);
                        CartPanel.this.cartHandler.submitOrder();
                        // Reached only if submitOrder returns normally; any exception skips it and
                        // keeps the form with its entered values.
                        CartPanel.this.showSubmittedPage();
                    } catch (Exception ex) {
                        // Any exception, checked or not, ends here; the message is shown next to
                        // the buttons and cleared after five seconds unless a newer one replaces
                        // it.
                        CartPanel.this.showServerErrorMessage("Fehler: " + ex.getMessage());
                    }
                }
            }
        });
        // Labels and fields form two columns centered by growing gaps on both sides, each field up
        // to 250 pixels wide; the server error label sits between Back and Submit and takes the
        // spare width.
        layout.setHorizontalGroup(layout
                .createSequentialGroup()
                .addGroup(
                        layout
                                .createParallelGroup()
                                .addGroup(
                                        layout
                                                .createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE)
                                                .addGroup(
                                                        layout
                                                                .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                .addComponent(lblNaturalPerson).addComponent(lblName)
                                                                .addComponent(lblFirstName).addComponent(lblGender)
                                                                .addComponent(lblMail).addComponent(lblStreet)
                                                                .addComponent(lblZip).addComponent(lblCity))
                                                .addGroup(
                                                        layout
                                                                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                                .addComponent(this.boxLegalPerson, 0, 250, 250)
                                                                .addComponent(this.txtName, 0, 250, 250)
                                                                .addComponent(this.txtFirstName, 0, 250, 250)
                                                                .addComponent(this.boxGender, 0, 250, 250)
                                                                .addComponent(this.txtMail, 0, 250, 250)
                                                                .addComponent(this.txtStreet, 0, 250, 250)
                                                                .addComponent(this.txtZip, 0, 250, 250)
                                                                .addComponent(this.txtCity, 0, 250, 250)
                                                                .addComponent(scrError, 0, 250, 250))
                                                .addPreferredGap(ComponentPlacement.UNRELATED, 5, Short.MAX_VALUE))
                                .addComponent(sep3, 0, Short.MAX_VALUE, Short.MAX_VALUE)
                                .addGroup(
                                        layout.createSequentialGroup()
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10).addComponent(btnBack)
                                                .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
                                                .addComponent(this.lblServerError, 0, GroupLayout.PREFERRED_SIZE, Short.MAX_VALUE)
                                                .addComponent(this.btnSubmit).addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10))));
        // Gaps of 20 pixels split the form into the company flag, name block, mail, address and
        // error area; the stretchable gap before the separator pushes the button row to the
        // bottom.
        layout.setVerticalGroup(layout
                .createSequentialGroup()
                .addGap(20)
                .addGroup(
                        layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblNaturalPerson)
                                .addComponent(this.boxLegalPerson)).addGap(20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblName).addComponent(this.txtName))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblFirstName)
                        .addComponent(this.txtFirstName))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblGender)
                        .addComponent(this.boxGender)).addGap(20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblMail).addComponent(this.txtMail))
                .addGap(20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblStreet).addComponent(this.txtStreet))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblZip).addComponent(this.txtZip))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(lblCity).addComponent(this.txtCity))
                .addGap(20)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(scrError))
                .addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE).addComponent(sep3, 12, 12, 12).addGap(5)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(this.lblServerError)
                        .addComponent(btnBack).addComponent(this.btnSubmit)).addGap(10));

        this.pnlCustomer.addAncestorListener(new AncestorListener() {

            @Override
            public void ancestorRemoved(final AncestorEvent event) {
            }

            @Override
            public void ancestorMoved(final AncestorEvent event) {
            }

            @Override
            public void ancestorAdded(final AncestorEvent event) {
                // Enter submits the order while this page is shown.
                CartPanel.this.getRootPane().setDefaultButton(CartPanel.this.btnSubmit);
                // Focus goes to the first empty field in form order; the checks compare with the
                // empty string exactly, so a field holding only spaces counts as filled here
                // although isInputValid rejects it, and an empty first name is skipped for a
                // company.
                if ("".equals(CartPanel.this.txtName.getText())) {
                    CartPanel.this.txtName.requestFocusInWindow();
                } else if ("".equals(CartPanel.this.txtFirstName.getText()) && !CartPanel.this.boxLegalPerson.isSelected()) {
                    CartPanel.this.txtFirstName.requestFocusInWindow();
                } else if ("".equals(CartPanel.this.txtMail.getText())) {
                    CartPanel.this.txtMail.requestFocusInWindow();
                } else if ("".equals(CartPanel.this.txtStreet.getText())) {
                    CartPanel.this.txtStreet.requestFocusInWindow();
                } else if ("".equals(CartPanel.this.txtZip.getText())) {
                    CartPanel.this.txtZip.requestFocusInWindow();
                } else if ("".equals(CartPanel.this.txtCity.getText())) {
                    CartPanel.this.txtCity.requestFocusInWindow();
                } else {
                    CartPanel.this.btnSubmit.requestFocusInWindow();
                }
            }
        });

        // Panel nach Verschicken der Bestellung
        this.pnlSubmitted = new JPanel();
        this.pnlSubmitted.setLayout(new BorderLayout());
        final JLabel lblSubmitted = new JLabel("Ihre Bestellung wurde erfolgreich versendet.");
        lblSubmitted.setHorizontalAlignment(SwingConstants.CENTER);
        this.pnlSubmitted.add(lblSubmitted, BorderLayout.CENTER);

        // Puts the cart page in the center; on a rebuild, showPage still holds the old
        // confirmation page and removes it first.
        this.showCartPage();
    }

    @Override
    public void update(final Observable o, final Object arg) {
        // Only notifications from the service handler are handled; other observables are ignored.
        if (o.equals(this.serviceHandler)) {
            // A null argument is handled like CART or INVENTORY, so a plain notifyObservers call
            // also refreshes the table and both totals.
            if (arg == null || arg.equals(ObservableObject.CART) || arg.equals(ObservableObject.INVENTORY)) {
                List<Product> cart = this.cartHandler.getCart();
                this.btnNext.setEnabled(true);
                // The model gets the handler's current list and fireTableDataChanged makes the
                // table redraw all rows.
                this.tableModel.setData(cart);
                this.tableModel.fireTableDataChanged();
                this.txtNetAmount.setText(this.decimalFormatter.format(this.cartHandler.calculateCartNetAmount()));
                this.txtGrossAmount.setText(this.decimalFormatter.format(this.cartHandler.calculateCartGrossAmount()));
            }
        }
    }

    /**
     * One-shot timer thread for a single server error message; it holds the id taken when the
     * message was shown.
     */
    class ClearServerMessageThread extends Thread {
        /**
         * Compared with currentServerMessageId when the timer ends; a match means no newer message
         * was shown meanwhile.
         */
        private long messageId;

        ClearServerMessageThread(final long messageId) {
            this.messageId = messageId;
        }

        /**
         * Sleeps off the Swing event thread; then, on the event thread, it clears the label only
         * while its id is still the newest one.
         */
        @Override
        public void run() {
            super.run();
            try {
                // Waits five seconds off the event thread; an interrupt only shortens the wait.
                Thread.sleep(5000);
            } catch (final InterruptedException e) {
                // do nothing, continue to clear
            }
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Takes the same lock as the show and append methods, so the id cannot change
                    // between the comparison and the clear.
                    synchronized (CartPanel.this) {
                        // The Long field is unboxed to long here, so the comparison is by value.
                        if (CartPanel.this.currentServerMessageId == ClearServerMessageThread.this.messageId) {
                            CartPanel.this.lblServerError.setText("");
                        }
                    }
                }
            });
        }
    }

    /**
     * Started once per successful order; returns the panel to a fresh cart page two seconds after
     * the confirmation appears.
     */
    class ClearPageThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (final InterruptedException e) {
                // do nothing, continue to clear
            }
            // The panel is rebuilt on the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // Creates new pages and form fields, so the entered customer data is dropped;
                    // observer registration stays, since only the constructor adds it.
                    CartPanel.this.initUI();
                }
            });
        }
    }

}
