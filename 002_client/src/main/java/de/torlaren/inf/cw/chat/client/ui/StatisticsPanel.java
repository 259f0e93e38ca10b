/*
 * Shows statistics in a table backed by StatisticTableModel, with a reload button below it.
 * reloadStatistics gets the data from the statistic handler. It runs when the button is clicked
 * and each time the panel is added to a visible hierarchy, so the table is refreshed on every
 * display.
 */
package de.torlaren.inf.cw.chat.client.ui;

import de.torlaren.inf.cw.chat.client.shared.StatisticHandler;
import de.torlaren.inf.cw.ui.FHPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.border.EmptyBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

/**
 * Panel für die Statistiken Darstellung.
 *
 */
class StatisticsPanel extends JRootPane implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	private static final String BTN_RELOAD = "btnReload";
	
	/**
	 * Obtained once when the panel is built; every reload uses it.
	 */
	private StatisticHandler statisticHandler = ServiceHandlerHelper.getInstance().getStatisticHandler();
	private StatisticTableModel tableModel;
	
	private JButton btnReload;
	
	
	public StatisticsPanel() {
		initUI();
	}
	
	
	/**
	 * Fetches the list on the calling thread, which is the event thread for both callers here. It
	 * then hands the list to the model, which replaces the table contents.
	 */
	private void reloadStatistics() {
		tableModel.setData(statisticHandler.getStatistics());		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if(BTN_RELOAD.equals(e.getActionCommand())) {
			reloadStatistics();
		}
	}
	
	private void initUI() {
		setName("Chat - Statistiken");
		setLayout(new BorderLayout());
		
		JTable tblStatistic = new JTable();
		tableModel = new StatisticTableModel();
		tblStatistic.setModel(tableModel);
		// The model does not override getColumnClass, so every column reports Object and is drawn
		// by this renderer.
		tblStatistic.setDefaultRenderer(Object.class, new StatisticTableCellRenderer());
		tblStatistic.setBorder(new EmptyBorder(0,0,0,0));
		tblStatistic.setShowGrid(false);
		tblStatistic.setIntercellSpacing(new Dimension(0, 0));
		// Selection and focus are switched off, so the table only displays data.
		tblStatistic.setCellSelectionEnabled(false);
		tblStatistic.setRowSelectionAllowed(false);
		tblStatistic.setFocusable(false);
		
		// An empty border and hidden 3-pixel scroll bars leave only the table visible.
		JScrollPane scrStatictic = new JScrollPane(tblStatistic);
		scrStatictic.setBorder(new EmptyBorder(0,0,0,0));
		scrStatictic.getHorizontalScrollBar().setVisible(false);
		scrStatictic.getHorizontalScrollBar().setPreferredSize(new Dimension(3,3));
		scrStatictic.getVerticalScrollBar().setVisible(false);
		scrStatictic.getVerticalScrollBar().setPreferredSize(new Dimension(3,3));
		add(scrStatictic, BorderLayout.CENTER);
		
		FHPanel pnlButton = new FHPanel();
		GroupLayout layout = new GroupLayout(pnlButton);
        pnlButton.setLayout(layout);
        
		btnReload = new JButton("Aktualisieren");
		btnReload.setActionCommand(BTN_RELOAD);
		btnReload.addActionListener(this);
		
		JSeparator sepButtonPanel = new JSeparator();
		
		// A stretchable gap pushes the reload button to the right edge with at most 10 pixels
		// after it, while the separator spans the whole width.
		layout.setHorizontalGroup(layout.createSequentialGroup()
    		.addGroup(layout.createParallelGroup(Alignment.LEADING)
    			.addComponent(sepButtonPanel, 0, Short.MAX_VALUE, Short.MAX_VALUE)
				.addGroup(layout.createSequentialGroup()
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(btnReload)
	    			.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, 10)
                )
        ));
        
        layout.setVerticalGroup(layout.createSequentialGroup()
        	.addPreferredGap(ComponentPlacement.RELATED, 5, Short.MAX_VALUE)
        	.addComponent(sepButtonPanel, 12, 12, 12)
	    	.addGap(5)
        	.addGroup(layout.createParallelGroup(Alignment.BASELINE)
	        	.addComponent(btnReload)
	        )
        	.addGap(10)
        );
        
        add(pnlButton, BorderLayout.SOUTH);
      
        
        addAncestorListener(new AncestorListener() {
        	
			@Override
			public void ancestorRemoved(AncestorEvent event) { }
			@Override
			public void ancestorMoved(AncestorEvent event) { }
			
			@Override
			public void ancestorAdded(AncestorEvent event) {
				// On each display, the reload button becomes the default and gets focus, and the
				// data is loaded again.
				getRootPane().setDefaultButton(btnReload);
				btnReload.requestFocusInWindow(); 
				reloadStatistics();
			}
        });
	}
}
