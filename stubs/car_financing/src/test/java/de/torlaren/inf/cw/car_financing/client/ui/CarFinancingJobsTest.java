/*
 * Drives the real client window and panel: clicks and input run on the event thread through
 * invokeAndWait, and private widgets are read by reflection on the object's own class by field
 * name, so renaming a field breaks these tests. The first test installs a RepaintManager that
 * records threads repainting off the event thread and waits up to 300 × 100 ms, about 30 seconds,
 * for the form to appear.
 */
package de.torlaren.inf.cw.car_financing.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.torlaren.inf.cw.car_financing.client.ui.resources.SettingsLoader;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Jobs C1-C4, run through the client's own classes with the stand-in found by the
 * ServiceHandlerHelper's class path scan.
 */
class CarFinancingJobsTest {

    @Test
    void windowShowsTheFormAndHelpTogglesTheInfoPage() throws Exception {
        OffEventThreadRepaints repaints = new OffEventThreadRepaints();
        Window window = new Window();
        try {
            Component form = waitFor(() -> center(window) instanceof CarFinancingPanel ? center(window) : null);
            assertEquals("Autofinanzierung", form.getName());
            onEdt(() -> { });
            assertEquals(Set.of(), repaints.threads);
            Container footer = (Container) layoutComponent(window.getContentPane(), BorderLayout.SOUTH);
            assertEquals("© " + SettingsLoader.getInstance().getProperty("window.footer.copyright"),
                    ((JLabel) layoutComponent(footer, BorderLayout.EAST)).getText());

            JToggleButton btnHelp = field(window, "btnHelp");
            onEdt(btnHelp::doClick);
            assertTrue(center(window) instanceof InfoPanel);
            assertEquals("Info", center(window).getName());
            onEdt(btnHelp::doClick);
            assertEquals(form, center(window));
        } finally {
            window.dispose();
        }
    }

    @Test
    void modelAndTermSetPriceAndInstalmentLabel() throws Exception {
        CarFinancingPanel panel = new CarFinancingPanel();
        JTextField txtPrice = field(panel, "txtPrice");
        onEdt(() -> ((JRadioButton) field(panel, "btnLife")).doClick());
        assertEquals("14,500.00", txtPrice.getText());
        onEdt(() -> ((JRadioButton) field(panel, "btnLounge")).doClick());
        assertEquals("16,800.00", txtPrice.getText());
        onEdt(() -> ((JRadioButton) field(panel, "btnStreet")).doClick());
        assertEquals("12,000.00", txtPrice.getText());

        onEdt(() -> ((JComboBox<?>) field(panel, "boxPaymentTerm")).setSelectedItem(48));
        assertEquals("48 monatliche Raten á", ((JLabel) field(panel, "lblMonthlyPayment")).getText());
        assertEquals(48, (int) field(panel, "paymentTerm"));
    }

    @Test
    void submitShowsTheServiceResults() throws Exception {
        CarFinancingPanel panel = new CarFinancingPanel();
        onEdt(() -> ((JRadioButton) field(panel, "btnLounge")).doClick());
        onEdt(() -> ((JComboBox<?>) field(panel, "boxPaymentTerm")).setSelectedItem(24));
        submit(panel, "2,000.00");

        assertEquals("14,800.00", ((JTextField) field(panel, "txtNetLoanAmount")).getText());
        assertEquals("3.90", ((JTextField) field(panel, "txtInterestRate")).getText());
        // 14,800.00 at 3.9 % p.a. over 24 months: r = 0.00325, 14800 * r / (1 - (1 + r)^-24)
        assertEquals("642.03", ((JTextField) field(panel, "txtMonthlyPayment")).getText());
        // 15,408.73 is 24 times the unrounded 642.0305, not 24 × 642.03, which would give
        // 15,408.72.
        assertEquals("15,408.73", ((JTextField) field(panel, "txtGrossLoanAmount")).getText());
    }

    @Test
    void submitReportsMissingWrongAndRefusedInstalments() throws Exception {
        CarFinancingPanel panel = new CarFinancingPanel();
        JTextArea lblError = field(panel, "lblError");
        JLabel lblServerError = field(panel, "lblServerError");

        submit(panel, " ");
        assertEquals("Bitte geben Sie einen Anzahlungsbetrag an.", lblError.getText());

        submit(panel, "abc");
        assertEquals("Bitte geben Sie einen Anzahlungsbetrag in Form einer Zahl (z.B. 1.000,00) an.",
                lblError.getText());

        submit(panel, "13,000.00");
        assertEquals("", lblError.getText());
        assertEquals("Fehler: Die Anzahlung darf den Preis nicht übersteigen.", lblServerError.getText());
        assertEquals("", ((JTextField) field(panel, "txtNetLoanAmount")).getText());
    }

    private static void submit(CarFinancingPanel panel, String firstInstalment) throws Exception {
        onEdt(() -> {
            ((JTextField) field(panel, "txtfirstInstalment")).setText(firstInstalment);
            ((JButton) field(panel, "btnSubmit")).doClick();
        });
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

    private static Component layoutComponent(Container container, String constraint) {
        return ((BorderLayout) container.getLayout()).getLayoutComponent(constraint);
    }

    private static Component center(Window window) {
        Component content = field(window, "pnlCurrentContent");
        return content;
    }

    private static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            T result = condition.call();
            if (result != null) {
                return result;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    private static void onEdt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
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
