// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.menu.context;

import com.dranero.util.ui.menu.MenuFactory;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * A context menu that is emptied each time before it shows, so its entries can follow the
 * selection. Filling it from the factory is a later job; until then it shows empty.
 */
public class DynamicContextMenu {

	private MenuFactory myMenuFactory;

	public DynamicContextMenu(MenuFactory factory) {
		myMenuFactory = factory;
	}

	/**
	 * Creates the menu for the control; the caller sets it on the control.
	 */
	public Menu createContextMenu(Control control) {
		MenuManager manager = new MenuManager();
		manager.setRemoveAllWhenShown(true);
		return manager.createContextMenu(control);
	}
}
