/*
 * Declares operations on a cart of products: adding, removing, clearing and destroying it, reading
 * and setting its customer, net and gross totals, and order submission.
 */
package de.torlaren.inf.cw.shop.client.shared;

import de.torlaren.inf.cw.person.server.entities.Person;
import de.torlaren.inf.cw.shop.server.entities.Product;

import java.util.List;

public interface ShoppingCartManagementHandler {

    List<Product> getCart();

    void addToCart(Product product);

    void removeFromCart(Product product);

    void clearCart();

    void destroyCart();

    Person getCustomer();

    void setCustomer(Person customer);

    double calculateCartNetAmount();

    double calculateCartGrossAmount();

    /**
     * The only operation here declared to throw, so callers must catch or propagate any exception.
     */
    void submitOrder() throws Exception;
}
