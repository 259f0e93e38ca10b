/*
 * Declares one query, taking no arguments, that returns products as a list.
 */
package de.torlaren.inf.cw.shop.client.shared;

import de.torlaren.inf.cw.shop.server.entities.Product;

import java.util.List;

public interface ProductManagementHandler {
    List<Product> getProducts();
}
