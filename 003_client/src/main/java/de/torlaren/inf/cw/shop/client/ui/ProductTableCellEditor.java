/*
 * Supplies the cell editor for Product cells in ProductTableModel tables as an icon button. An
 * inventory table gets the add icon and a cart table gets the remove icon. Clicking the button
 * calls the shopping-cart handler to add or remove that product and then ends editing. The editor
 * value is always null, so the effect lies entirely in the handler call, not in a value written
 * back to the table.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.ShoppingCartManagementHandler;
import de.torlaren.inf.cw.shop.server.entities.Product;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.TableCellEditor;

/* class: ProductTableCellEditor
 * description: TableCellEditor used by ProductTableModel to add/remove products to/from the cart
 */
class ProductTableCellEditor extends AbstractCellEditor implements TableCellEditor
{
	// <editor-fold defaultstate="collapsed" desc="Constants">
	private static final long serialVersionUID = 1L;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Members">
	private ShoppingCartManagementHandler cartHandler = ServiceHandlerHelper.getInstance().getShoppingCartManagementHandler();
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Overriden Methods">
	@Override public Object getCellEditorValue()
	{
		// No value is produced, because the edit only triggers a cart action.
		return null;
	}
	
	@Override public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
	{
		// <editor-fold defaultstate="collapsed" desc="Create add/remove button for product cells">
		Component editorComponent = null;
		// Cells holding anything other than a Product get no editor component.
		if(value instanceof Product)
		{
			// <editor-fold defaultstate="collapsed" desc="Initialize button">
			JButton btnAddRemove = new JButton();
			// When the model is neither type, the button has no icon but still takes the styling
			// below.
			if(isInventoryModel(table))
			{
				btnAddRemove.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/add.png")));
				btnAddRemove.setPressedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/add_rollover.png")));
			}
			else if(isCartModel(table))
			{
				btnAddRemove.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/remove.png")));
				btnAddRemove.setPressedIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/remove_rollover.png")));
			}
			// The basic UI with no border, no opacity and no focus makes the button draw as a bare
			// icon in the cell.
			btnAddRemove.setUI(new BasicButtonUI());
			btnAddRemove.setBorder(null);
			btnAddRemove.setOpaque(false);
			btnAddRemove.setFocusable(false);
			btnAddRemove.setMargin(new Insets(2, 0, 0, 0));
			// The listener captures the table and value passed into this call, so each button acts
			// on the product of the row it was created for.
			btnAddRemove.addActionListener(new ActionListener()
			{
				@Override public void actionPerformed(ActionEvent e)
				{
					if(value instanceof Product)
					{
						// This instanceof guard comes before the helper methods cast the model.
						if(table.getModel() instanceof ProductTableModel)
						{
							if(isInventoryModel(table))
							{
								cartHandler.addToCart((Product)value);
							}
							else if(isCartModel(table))
							{
								cartHandler.removeFromCart((Product)value);
							}
						}
						// Ending the edit removes the button editor from the table. If stopping is
						// refused, cancelling is the fallback so the editor never stays active.
						if(!stopCellEditing())
						{
							cancelCellEditing();
						}
					}
				}
			});
			editorComponent = btnAddRemove;
			// </editor-fold>
		}
		
		return editorComponent;
		// </editor-fold>
	}
	// </editor-fold>
	
	private boolean isInventoryModel(JTable table)
	{
		// The cast throws a ClassCastException for any model other than ProductTableModel.
		boolean isInventoryModel = false;
		if(ProductTableModelType.INVENTORY.equals(((ProductTableModel)table.getModel()).getModelType()))
		{
			isInventoryModel = true;
		}
		return isInventoryModel;
	}
	
	private boolean isCartModel(JTable table)
	{
		boolean isCartModel = false;
		if(ProductTableModelType.CART.equals(((ProductTableModel)table.getModel()).getModelType()))
		{
			isCartModel = true;
		}
		return isCartModel;
	}
}
