/*
 * Declares one operation that sends a customer's name, address, email and message, and lets it
 * throw any exception.
 */
package de.torlaren.inf.cw.shop.client.shared;

public interface CustomerRequestHanlder {
    void sendCustomerRequest(String customerName, String customerAddress, String customerEmail, String message) throws Exception;
}
