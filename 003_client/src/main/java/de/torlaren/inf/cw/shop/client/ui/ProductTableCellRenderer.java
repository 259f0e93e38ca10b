package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.server.entities.Product;

import java.awt.Component;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.table.DefaultTableCellRenderer;

/* class: ProductTableCellRenderer
 * description: TableCellRenderer used by ProductTableModel to right-align columns 3 and 4 and to render products as add/remove icon buttons
 */
class ProductTableCellRenderer extends DefaultTableCellRenderer
{
	// <editor-fold defaultstate="collapsed" desc="Constants">
	private static final long serialVersionUID = 1L;
	/**
	 * The row height is forced on every render so the 24 px icon buttons fit in a row.
	 */
	private static final int ROW_HEIGHT = 24;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Overriden Methods">
	@Override public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		// <editor-fold defaultstate="collapsed" desc="Get component from parent class DefaultTableCellRenderer">
		Component rendererComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		if(rendererComponent instanceof JLabel)
		{
			// Columns 3 and 4 hold numbers or prices. A null value keeps the superclass's empty
			// label. The new label drops the selection colours that the superclass set.
			if(((column == 3) || (column == 4)) && (value != null))
			{
				rendererComponent = new JLabel(value.toString());
				((JLabel)rendererComponent).setHorizontalAlignment(JLabel.RIGHT);
			}
		}
		// Product cells are drawn as a plain icon button that matches the editor, but without its
		// pressed icon.
		if(value instanceof Product)
		{
			JButton btnAddRemove = new JButton();
			if(isInventoryModel(table))
			{
				btnAddRemove.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/add.png")));
			}
			else if(isCartModel(table))
			{
				btnAddRemove.setIcon(new ImageIcon(Window.class.getResource("/de/torlaren/inf/cw/shop/client/ui/resources/remove.png")));
			}
			btnAddRemove.setUI(new BasicButtonUI());
			btnAddRemove.setBorder(null);
			btnAddRemove.setOpaque(false);
			btnAddRemove.setFocusable(false);
			btnAddRemove.setMargin(new Insets(2, 0, 0, 0));
			rendererComponent = btnAddRemove;
		}
		
		// The check avoids calling setRowHeight on every paint, which would trigger a relayout.
		if(table.getRowHeight() != ROW_HEIGHT)
		{
			table.setRowHeight(ROW_HEIGHT);
		}
		
		return rendererComponent;
		// </editor-fold>
	}
	// </editor-fold>
	
	private boolean isInventoryModel(JTable table)
	{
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
