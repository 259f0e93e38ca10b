/*
 * Exposes a list of products as table rows, with a column layout chosen by the model type. A CART
 * table has five columns: item number, name, description, formatted net price, and the product
 * itself. An INVENTORY table has six: item number, name, description, items available, formatted
 * net price, and the product. Only the final product column is editable. setData swaps the list
 * without firing events.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.server.entities.Product;

import java.text.DecimalFormat;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/* class: ProductTableModel
 * description: TableModel render a list of products in the inventory or cart
 */
class ProductTableModel extends AbstractTableModel
{
	// <editor-fold defaultstate="collapsed" desc="Constants">
	private static final long serialVersionUID = 1L;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Members">
	private List<Product> products;
	/**
	 * The type is set in the constructor and never changes. A null type gives six columns with
	 * empty headers for columns 3 and 4.
	 */
	private ProductTableModelType modelType;
	private DecimalFormat decimalFormatter;
	// </editor-fold>
	
	// <editor-fold defaultstate="collapsed" desc="Constructors">
	public ProductTableModel(ProductTableModelType modelType)
	{
		super();
		this.modelType = modelType;
		// The pattern always shows two decimals with grouping. For example, 1234.5 becomes
		// "1,234.50" in an English locale; the separators follow the default locale.
		this.decimalFormatter = new DecimalFormat("#,##0.00");
	}
	// </editor-fold>
	
	public ProductTableModelType getModelType()
	{
		return modelType;
	}
	
	// <editor-fold defaultstate="collapsed" desc="Overriden Methods">
	@Override public int getRowCount()
	{
		// setData must be called before the table asks for rows, since the list is dereferenced
		// directly here.
		return products.size();
	}
	
	@Override public int getColumnCount()
	{
		int columnCount = 0;
		
		if(ProductTableModelType.CART.equals(this.modelType))
		{
			columnCount = 5;
		}
		else if(ProductTableModelType.INVENTORY.equals(this.modelType))
		{
			columnCount = 6;
		}
		else
		{
			// Any type other than CART or INVENTORY, including null, falls back to the inventory
			// width.
			columnCount = 6;
		}
		
		return columnCount;
	}

	@Override public String getColumnName(int column)
	{
		String name = "";
		
		switch(column)
		{
			case 0:
				name = "Artikel-Nr.";
				break;
			case 1:
				name = "Bezeichnung";
				break;
			case 2:
				name = "Beschreibung";
				break;
			case 3:
			{
				if(ProductTableModelType.CART.equals(this.modelType))
				{
					name = "Nettopreis";
				}
				else if(ProductTableModelType.INVENTORY.equals(this.modelType))
				{
					name = "Verfügbar";
				}
				break;
			}
			case 4:
			{
				if(ProductTableModelType.CART.equals(this.modelType))
				{
					// The cart's button column has no header.
					name = "";
				}
				else if(ProductTableModelType.INVENTORY.equals(this.modelType))
				{
					name = "Nettopreis";
				}
				break;
			}
			default:
				name = "";
				break;
		}
		
		return name;
	}
	
	@Override public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object value = null;
		
		// A missing list or a row past the end yields null instead of a product's data.
		if((this.products != null) && (this.products.size() > rowIndex))
		{
			Product product = this.products.get(rowIndex);
			
			switch(columnIndex)
			{
				case 0:
					value = product.getItemNumber();
					break;
				case 1:
					value = product.getName();
					break;
				case 2:
					value = product.getDescription();
					break;
				case 3:
				{
					if(ProductTableModelType.CART.equals(this.modelType))
					{
						value = decimalFormatter.format(product.getNetPrice());
					}
					else if(ProductTableModelType.INVENTORY.equals(this.modelType))
					{
						value = product.getNumberOfItems();
					}
					break;
				}
				case 4:
				{
					if(ProductTableModelType.CART.equals(this.modelType))
					{
						// The raw product is returned in the button column so the renderer and
						// editor can show and act on it.
						value = product;
					}
					else if(ProductTableModelType.INVENTORY.equals(this.modelType))
					{
						value = decimalFormatter.format(product.getNetPrice());
					}
					break;
				}
				case 5:
					value = product;
					break;
				default:
					// Column indexes above 5 yield "-".
					value = "-";
					break;
			}
		}
		
		return value;
	}
	// </editor-fold>
	
	public void setData(List<Product> products)
	{
		// The list is kept by reference and no table event is fired, so the view reflects the
		// change only once it is repainted or notified.
		this.products = products;
	}
	
	@Override public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// The superclass answer is false, so only the button column (4 in a cart, 5 in inventory)
		// becomes editable and lets clicks reach the cell editor.
		boolean isCellEditable = super.isCellEditable(rowIndex, columnIndex);
		if(ProductTableModelType.CART.equals(this.modelType))
		{
			if(columnIndex == 4)
			{
				isCellEditable = true;
			}
		}
		else if(ProductTableModelType.INVENTORY.equals(this.modelType))
		{
			if(columnIndex == 5)
			{
				isCellEditable = true;
			}
		}
		
		return isCellEditable;
	}
}
