package de.torlaren.inf.cw.car_financing.client.shared;

/**
 * Consists of methods shared by the server and clients
 */
public interface CarFinancingHandler {
    
    /**
     * Compute the net loan amount
     * 
     * @param price the cars price
     * @param firstInstalment the first instalment
     * @return the net loan amount
     */
    double computeNetLoanAmount(double price, double firstInstalment);

    /**
     * Compute the gross loan amount
     * 
     * @param price the cars price
     * @param firstInstalment the first instalment
     * @param paymentTerm the payment term in months
     * @return the gross loan amount
     */
    double computeGrossLoanAmount(double price, double firstInstalment,
            int paymentTerm);

    /**
     * Compute the monthly payment
     * 
     * @param price the cars price
     * @param firstInstalment the first instalment
     * @param paymentTerm the payment term in months
     * @return the monthly payment
     */
    double computeMonthlyPayment(double price, double firstInstalment,
            int paymentTerm);
    
    /**
     * get the interest rate
     * 
     * @return the interest rate in percent
     */
    double getInterestRate();
}
