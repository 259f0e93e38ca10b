/*
 * Shows the product inventory in a table inside a Swing root pane and keeps that table current.
 * The constructor takes the shared handlers from ServiceHandlerHelper, fills the table model with
 * the products, and only then registers the panel as an observer of the ServiceHandler. Each
 * notification with a null or INVENTORY argument reloads the products and redraws the table.
 */
package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.shop.client.shared.ObservableObject;
import de.torlaren.inf.cw.shop.client.shared.ProductManagementHandler;
import de.torlaren.inf.cw.shop.client.shared.ServiceHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * The shop panel showing the product inventory
 * 
 */
class ShopPanel extends JRootPane implements Observer {
	private static final long serialVersionUID = 1L;
	
	private ServiceHandler serviceHandler;
	private ProductManagementHandler warehouseHandler;
	
	private ProductTableModel tableModel;
	
	/**
	 * Creates the JPanel instance and adds it as observer to the service handler
	 */
	public ShopPanel() {
		this.serviceHandler = ServiceHandlerHelper.getInstance().getServiceHandler();
		// This is null if no product-management implementation was found, and initUI then fails
		// when it asks for the products.
		this.warehouseHandler = ServiceHandlerHelper.getInstance().getWarehouseManagementHandler();
		initUI();
		// Registering after initUI ensures that tableModel exists before any notification reaches
		// update.
		this.serviceHandler.addObserver(this);
	}
	
	/**
	 * Initializes the user interface fields
	 */
	private void initUI() {
		setName("Shop");
		setLayout(new BorderLayout());
		
		JTable tblProduct = new JTable();
		tableModel = new ProductTableModel(ProductTableModelType.INVENTORY);
		tblProduct.setModel(tableModel);
		// Registered for Object.class, so they serve every column whose class has no more specific
		// registration.
		tblProduct.setDefaultRenderer(Object.class, new ProductTableCellRenderer());
		tblProduct.setDefaultEditor(Object.class, new ProductTableCellEditor());
		tblProduct.setBorder(new EmptyBorder(0, 0, 0, 0));
		tblProduct.setShowGrid(false);
		tblProduct.setIntercellSpacing(new Dimension(0, 0));
		tblProduct.setCellSelectionEnabled(false);
		tblProduct.setRowSelectionAllowed(false);
		tblProduct.setFocusable(false);
		// Columns 0, 3, 4 and 5 are capped at 80, 80, 80 and 60 pixels. The INVENTORY model must
		// have at least six columns, or getColumn throws.
		tblProduct.getColumnModel().getColumn(0).setPreferredWidth(80);
		tblProduct.getColumnModel().getColumn(0).setMaxWidth(80);
		tblProduct.getColumnModel().getColumn(3).setPreferredWidth(80);
		tblProduct.getColumnModel().getColumn(3).setMaxWidth(80);
		tblProduct.getColumnModel().getColumn(4).setPreferredWidth(80);
		tblProduct.getColumnModel().getColumn(4).setMaxWidth(80);
		tblProduct.getColumnModel().getColumn(5).setPreferredWidth(60);
		tblProduct.getColumnModel().getColumn(5).setMaxWidth(60);
		
		tableModel.setData(warehouseHandler.getProducts());
		JScrollPane scrProduct = new JScrollPane(tblProduct);
		scrProduct.setBorder(new EmptyBorder(0, 0, 0, 0));
		scrProduct.getHorizontalScrollBar().setVisible(false);
		scrProduct.getHorizontalScrollBar().setPreferredSize(new Dimension(3, 3));
		scrProduct.getVerticalScrollBar().setVisible(false);
		scrProduct.getVerticalScrollBar().setPreferredSize(new Dimension(3, 3));
		add(scrProduct, BorderLayout.CENTER);
	}

	@Override
	public void update(Observable o, Object arg) {
		// Other observables and other arguments are ignored; a null argument counts as a general
		// change and also reloads.
		if (o.equals(serviceHandler) && (arg == null || arg.equals(ObservableObject.INVENTORY))) {
			// Reload data and refresh the table if the inventory was changed
			tableModel.setData(warehouseHandler.getProducts());
			tableModel.fireTableDataChanged();
		}
	}
}
