package de.torlaren.inf.cw.shop.client.ui;

/* enum: ProductTableModelType
 * description: two instances of the ProductTableModel should be possible
 *              ProductTableModelType helps to differentiate between the instances 
 */
enum ProductTableModelType
{
	/**
	 * Inventory table: includes stock count, adds to cart.
	 */
	INVENTORY,
	/**
	 * Cart table: no stock column, removes from cart.
	 */
	CART;
}
