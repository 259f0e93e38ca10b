/*
 * Declares reading a VAT rate and computing VAT from a net amount, both as doubles.
 */
package de.torlaren.inf.cw.shop.client.shared;

public interface VATCalculatorHandler {

    double calculateVAT(double netAmount);

    double getVATRate();

}
