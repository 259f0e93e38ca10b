package de.torlaren.inf.cw.car_financing.stub;

import de.torlaren.inf.cw.car_financing.client.shared.CarFinancingHandler;
import de.torlaren.inf.cw.car_financing.client.shared.ServiceHandler;

/**
 * Stand-in for the car financing server and the client-side service that talked to it (neither
 * is part of this code). It computes an annuity loan locally: the net loan amount is the price
 * less the first instalment, repaid in equal monthly payments at a fixed interest rate.
 */
public final class CarFinancingService extends ServiceHandler implements CarFinancingHandler {

    /** Interest rate in percent p.a. */
    private static final double INTEREST_RATE = 3.9;

    private static CarFinancingService instance;

    private CarFinancingService() {
    }

    /**
     * Called by the client's ServiceHandlerHelper.
     */
    public static synchronized CarFinancingService getInstance() {
        if (instance == null) {
            instance = new CarFinancingService();
        }
        return instance;
    }

    @Override
    public double computeNetLoanAmount(double price, double firstInstalment) {
        if (firstInstalment < 0) {
            throw new IllegalArgumentException("Die Anzahlung darf nicht negativ sein.");
        }
        if (firstInstalment > price) {
            throw new IllegalArgumentException("Die Anzahlung darf den Preis nicht übersteigen.");
        }
        return price - firstInstalment;
    }

    @Override
    public double computeGrossLoanAmount(double price, double firstInstalment, int paymentTerm) {
        return computeMonthlyPayment(price, firstInstalment, paymentTerm) * paymentTerm;
    }

    @Override
    public double computeMonthlyPayment(double price, double firstInstalment, int paymentTerm) {
        double netLoanAmount = computeNetLoanAmount(price, firstInstalment);
        double monthlyRate = INTEREST_RATE / 100 / 12;
        return netLoanAmount * monthlyRate / (1 - Math.pow(1 + monthlyRate, -paymentTerm));
    }

    @Override
    public double getInterestRate() {
        return INTEREST_RATE;
    }
}
