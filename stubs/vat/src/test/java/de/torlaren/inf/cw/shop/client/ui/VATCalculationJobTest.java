package de.torlaren.inf.cw.shop.client.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Job V1: the shop window with only the VAT stand-in on the class path.
 */
class VATCalculationJobTest {

    @Test
    void windowShowsRateAndGrossAmountAndChecksInput() throws Exception {
        Window window = new Window();
        try {
            VATCalculationPanel panel = null;
            for (int i = 0; i < 300 && panel == null; i++) {
                Thread.sleep(100);
                Object content = field(window, "pnlCurrentContent");
                panel = content instanceof VATCalculationPanel ? (VATCalculationPanel) content : null;
            }
            assertEquals("Mehrwertsteuer berechnen", panel.getName());

            List<JTextField> fields = findAll(panel, JTextField.class);
            JTextField txtNet = fields.get(0);
            JTextField txtGross = fields.get(1);
            assertEquals("19.00", fields.get(2).getText());
            JButton btnCalculate = findAll(panel, JButton.class).stream()
                    .filter(button -> "Berechnen".equals(button.getText())).findFirst().get();
            JTextArea lblError = field(panel, "lblError");

            calculate(txtNet, btnCalculate, "100");
            assertEquals("119.00", txtGross.getText());

            calculate(txtNet, btnCalculate, "");
            assertEquals("Bitte geben Sie einen Nettowert an.", lblError.getText());
            assertEquals("", txtGross.getText());

            calculate(txtNet, btnCalculate, "abc");
            assertEquals("Bitte geben Sie einen Nettowert in Form einer Zahl (z.B. 9,99) an.", lblError.getText());
            calculate(txtNet, btnCalculate, "12abc");
            assertEquals("Bitte geben Sie einen Nettowert in Form einer Zahl (z.B. 9,99) an.", lblError.getText());
            assertEquals("", txtGross.getText());
        } finally {
            window.dispose();
        }
    }

    private static void calculate(JTextField txtNet, JButton btnCalculate, String net) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            txtNet.setText(net);
            btnCalculate.doClick();
        });
    }

    private static <T extends Component> List<T> findAll(Container parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : parent.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof Container) {
                found.addAll(findAll((Container) child, type));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
