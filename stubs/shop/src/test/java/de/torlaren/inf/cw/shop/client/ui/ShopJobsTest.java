package de.torlaren.inf.cw.shop.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Jobs S1-S5, run through the client's own panels with the stand-in found by the
 * ServiceHandlerHelper's class path scan. The stand-in's catalogue is products.csv.
 */
class ShopJobsTest {

    private final ShoppingCartManagementHandler cartHandler = ServiceHandlerHelper.getInstance()
            .getShoppingCartManagementHandler();

    @BeforeEach
    void emptyCart() {
        cartHandler.clearCart();
    }

    @Test
    void windowShowsProductsAndAddingFillsTheCart() throws Exception {
        OffEventThreadRepaints repaints = new OffEventThreadRepaints();
        Window window = new Window();
        try {
            ShopPanel shop = null;
            for (int i = 0; i < 300 && shop == null; i++) {
                Thread.sleep(100);
                Object content = field(window, "pnlCurrentContent");
                shop = content instanceof ShopPanel ? (ShopPanel) content : null;
            }
            onEdt(() -> { });
            assertEquals(Set.of(), repaints.threads);
            AbstractButton btnCart = field(window, "btnCart");
            assertTrue(btnCart.isVisible());
            assertTrue(((AbstractButton) field(window, "btnContactForm")).isVisible());
            JTable table = find(shop, JTable.class);
            assertEquals("Verfügbar", table.getColumnName(3));
            assertEquals(5, table.getRowCount());

            int row = row(table, "10004");
            int available = (Integer) table.getValueAt(row, 3);
            clickButton(table, row);
            assertEquals(available - 1, table.getValueAt(row, 3));
            assertEquals(1, cartHandler.getCart().size());
            assertEquals("1 Artikel im Einkaufswagen", btnCart.getToolTipText());

            for (int i = 0; i < available; i++) {
                clickButton(table, row);
            }
            assertEquals(0, table.getValueAt(row, 3));
            assertEquals(available, cartHandler.getCart().size());
        } finally {
            window.dispose();
        }
    }

    @Test
    void cartShowsAmountsAndRemovingGivesTheItemBack() throws Exception {
        CartPanel cart = new CartPanel();
        ShopPanel shop = new ShopPanel();
        JTable inventory = find(shop, JTable.class);
        clickButton(inventory, row(inventory, "10001"));
        clickButton(inventory, row(inventory, "10002"));
        int available = (Integer) inventory.getValueAt(row(inventory, "10001"), 3);

        JTable items = find(cart, JTable.class);
        assertEquals(2, items.getRowCount());
        assertEquals("4.48", ((JLabel) field(cart, "txtNetAmount")).getText());
        assertEquals("5.33", ((JLabel) field(cart, "txtGrossAmount")).getText());

        clickButton(items, row(items, "10001"));
        assertEquals(1, items.getRowCount());
        assertEquals("2.99", ((JLabel) field(cart, "txtNetAmount")).getText());
        assertEquals(available + 1, inventory.getValueAt(row(inventory, "10001"), 3));

        onEdt(((AbstractButton) field(cart, "btnNext"))::doClick);
        assertSame(field(cart, "pnlCustomer"), field(cart, "pnlCurrentContent"));
    }

    @Test
    void orderChecksTheFormAndIsPlacedOrRefused() throws Exception {
        CartPanel cart = new CartPanel();
        AbstractButton btnSubmit = field(cart, "btnSubmit");
        onEdt(btnSubmit::doClick);
        assertEquals("Bitte füllen Sie alle Felder aus.", ((JTextArea) field(cart, "lblError")).getText());

        onEdt(((AbstractButton) field(cart, "boxLegalPerson"))::doClick);
        assertFalse(((Component) field(cart, "txtFirstName")).isEnabled());
        type(cart, "txtName", "Beispiel GmbH");
        type(cart, "txtMail", "info@beispiel.example");
        type(cart, "txtStreet", "Hauptstraße 1");
        type(cart, "txtZip", "12345");
        type(cart, "txtCity", "Musterstadt");
        onEdt(btnSubmit::doClick);
        assertEquals("", ((JTextArea) field(cart, "lblError")).getText());
        assertEquals("Fehler: Der Warenkorb ist leer.", ((JLabel) field(cart, "lblServerError")).getText());

        ShopPanel shop = new ShopPanel();
        JTable inventory = find(shop, JTable.class);
        int row = row(inventory, "10003");
        int available = (Integer) inventory.getValueAt(row, 3);
        clickButton(inventory, row);
        OffEventThreadRepaints repaints = new OffEventThreadRepaints();
        String output = stdout(() -> onEdt(btnSubmit::doClick));
        assertSame(field(cart, "pnlSubmitted"), field(cart, "pnlCurrentContent"));
        assertTrue(output.contains("Kunde: Firma, Beispiel GmbH"), output);
        assertTrue(output.contains("Artikel: 10003 Ordner"), output);
        assertEquals(0, cartHandler.getCart().size());
        assertEquals(available - 1, inventory.getValueAt(row, 3));

        pageReset(cart, "pnlCart");
        assertEquals(Set.of(), repaints.threads);
    }

    @Test
    void contactFormChecksItsFieldsAndSendsTheRequest() throws Exception {
        ContactFormPanel contact = new ContactFormPanel();
        AbstractButton btnSubmit = field(contact, "btnSubmit");
        onEdt(btnSubmit::doClick);
        assertEquals("Bitte füllen Sie alle Felder aus.", ((JTextArea) field(contact, "lblError")).getText());

        type(contact, "txtName", "Muster");
        type(contact, "txtFirstName", "Max");
        type(contact, "txtMail", "max@beispiel.example");
        type(contact, "txtMessage", "Wann kommt der Stuhl wieder?");
        OffEventThreadRepaints repaints = new OffEventThreadRepaints();
        String output = stdout(() -> onEdt(btnSubmit::doClick));
        assertSame(field(contact, "pnlSubmitted"), field(contact, "pnlCurrentContent"));
        assertTrue(output.contains("Nachricht: Wann kommt der Stuhl wieder?"), output);

        pageReset(contact, "pnlContactForm");
        assertEquals(Set.of(), repaints.threads);
    }

    /** Waits until the panel's clear thread has rebuilt it and shows its first page again. */
    private static void pageReset(Object panel, String firstPage) throws Exception {
        for (int i = 0; i < 100 && field(panel, firstPage) != field(panel, "pnlCurrentContent"); i++) {
            Thread.sleep(50);
            onEdt(() -> { });
        }
        assertSame(field(panel, firstPage), field(panel, "pnlCurrentContent"));
    }

    /** Notes each thread, other than the event thread and the test's own, that repaints a component. */
    private static final class OffEventThreadRepaints extends RepaintManager {
        private final Thread testThread = Thread.currentThread();
        private final Set<Thread> threads = ConcurrentHashMap.newKeySet();

        OffEventThreadRepaints() {
            RepaintManager.setCurrentManager(this);
        }

        @Override
        public void addDirtyRegion(JComponent component, int x, int y, int width, int height) {
            if (!SwingUtilities.isEventDispatchThread() && Thread.currentThread() != testThread) {
                threads.add(Thread.currentThread());
            }
            super.addDirtyRegion(component, x, y, width, height);
        }
    }

    /** Clicks the add or remove button that ProductTableCellEditor puts in the row's last cell. */
    private static void clickButton(JTable table, int row) throws Exception {
        int column = table.getColumnCount() - 1;
        onEdt(() -> ((AbstractButton) table.getCellEditor(row, column)
                .getTableCellEditorComponent(table, table.getValueAt(row, column), false, row, column)).doClick());
    }

    private static int row(JTable table, String itemNumber) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (itemNumber.equals(table.getValueAt(row, 0))) {
                return row;
            }
        }
        throw new AssertionError("no row " + itemNumber);
    }

    private static void type(Object panel, String fieldName, String text) throws Exception {
        onEdt(() -> ((JTextComponent) field(panel, fieldName)).setText(text));
    }

    private interface Action {
        void run() throws Exception;
    }

    private static String stdout(Action action) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return captured.toString(StandardCharsets.UTF_8);
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    private static <T extends Component> T find(Container parent, Class<T> type) {
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
