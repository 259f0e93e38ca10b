/*
 * Read-only product record: the constructor sets all five final fields and the getters return
 * them; nothing checks the values, so a negative price or stock is kept.
 */
package de.torlaren.inf.cw.shop.server.entities;

/**
 * A product of the shop with the number of items of it that are available.
 */
public class Product {

    private final String itemNumber;
    private final String name;
    private final String description;
    /**
     * A double, so sums of prices can show binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private final double netPrice;
    private final int numberOfItems;

    public Product(String itemNumber, String name, String description, double netPrice, int numberOfItems) {
        this.itemNumber = itemNumber;
        this.name = name;
        this.description = description;
        this.netPrice = netPrice;
        this.numberOfItems = numberOfItems;
    }

    public String getItemNumber() {
        return itemNumber;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public double getNetPrice() {
        return netPrice;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }
}
