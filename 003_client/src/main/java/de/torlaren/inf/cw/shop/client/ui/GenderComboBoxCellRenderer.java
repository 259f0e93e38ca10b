package de.torlaren.inf.cw.shop.client.ui;

import de.torlaren.inf.cw.person.server.enums.Gender;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/* class: GenderComboBoxCellRenderer
 * description: CellRenderer used to show a Gender on a JComboBox as string instead of the enumeration values
 */
public class GenderComboBoxCellRenderer extends DefaultListCellRenderer
{
	// <editor-fold defaultstate="collapsed" desc="Constants">
	private static final long serialVersionUID = 1L;
	// </editor-fold>
	
	//<editor-fold defaultstate="collapsed" desc="Overriden Methods">
	@Override public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
	{
		Component component = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// Values that are not Gender, including null, keep the default text from the superclass.
		if(value instanceof Gender)
		{
			// <editor-fold defaultstate="collapsed" desc="Set combo box item text according to the gender">
			Gender gender = (Gender)value;
			// setText changes this renderer, which is the same component the superclass returned.
			// A Gender constant not listed here keeps its default text.
			switch(gender)
			{
				case FEMALE:
				{
					setText("weiblich");
					break;
				}
				case MALE:
				{
					setText("männlich");
					break;
				}
				case UNKOWN:
				{
					setText("unbekannt");
					break;
				}
			}
			// </editor-fold>
		}
		return component;
	}
	// </editor-fold>
}
