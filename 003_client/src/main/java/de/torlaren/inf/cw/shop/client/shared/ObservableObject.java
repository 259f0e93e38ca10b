/*
 * Defines exactly two constants, CART and INVENTORY, with no fields or behavior.
 */
package de.torlaren.inf.cw.shop.client.shared;

public enum ObservableObject {
    CART,
    INVENTORY
}
