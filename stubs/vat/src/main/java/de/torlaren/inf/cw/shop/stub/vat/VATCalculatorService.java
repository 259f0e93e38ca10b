package de.torlaren.inf.cw.shop.stub.vat;

import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;
import de.torlaren.inf.cw.shop.client.shared.VATCalculatorHandler;

/**
 * Stand-in for the VAT calculation service (not part of this code): with it alone on the class
 * path the shop client shows only its VAT calculation page. It computes the VAT share of a net
 * amount at the German standard rate of 19 %.
 */
public final class VATCalculatorService extends ServiceHandler implements VATCalculatorHandler {

    private static final double VAT_RATE = 0.19;

    private static VATCalculatorService instance;

    private VATCalculatorService() {
    }

    /**
     * Called by the client's ServiceHandlerHelper.
     */
    public static synchronized VATCalculatorService getInstance() {
        if (instance == null) {
            instance = new VATCalculatorService();
        }
        return instance;
    }

    @Override
    public double calculateVAT(double netAmount) {
        return netAmount * VAT_RATE;
    }

    @Override
    public double getVATRate() {
        return VAT_RATE;
    }
}
