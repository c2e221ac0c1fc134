// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.menu.context;

import com.dranero.util.action.IActionContext;
import com.dranero.util.action.IActionProvider;
import com.dranero.util.action.IGenericAction;
import com.dranero.util.action.IGenericActionContainer;
import com.dranero.util.ui.menu.MenuFactory;
import com.dranero.util.ui.viewer.tree.ITreeViewerContext;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;

/**
 * A context menu that is filled anew each time it shows, from the action providers of its
 * factory. With one element selected the providers give their single actions, with several their
 * multi actions; the action object is the first selected element. Only available actions are
 * shown, enabled as they say, each labelled with its category's name and grouped by category in
 * the order the categories first come. A fallback action is shown only where no other action of
 * its category is. The path providers of the factory are not asked.
 */
public class DynamicContextMenu {

	private MenuFactory myMenuFactory;

	public DynamicContextMenu(MenuFactory factory) {
		myMenuFactory = factory;
	}

	/**
	 * Creates the menu for the control; the caller sets it on the control.
	 * 
	 * @param context tells the selection when the menu shows
	 */
	public Menu createContextMenu(Control control, final ITreeViewerContext context) {
		MenuManager manager = new MenuManager();
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager menu) {
				fill(menu, context.getSelectedElements());
			}
		});
		return manager.createContextMenu(control);
	}

	private void fill(IMenuManager menu, final Object[] selection) {
		if (selection.length == 0) {
			return;
		}
		final IActionContext context = new IActionContext() {
			public Object getActionObject() {
				return selection[0];
			}
			public Object[] getContextObjects() {
				return selection;
			}
		};
		// the available actions, grouped by category name
		Map groups = new LinkedHashMap();
		IActionProvider[] providers = myMenuFactory.getActionProviders();
		for (int i = 0; i < providers.length; i++) {
			IGenericActionContainer container = (selection.length == 1) ? providers[i].getSingleActions(context) : providers[i].getMultiActions(context);
			IGenericAction[] actions = container.getActions();
			for (int j = 0; j < actions.length; j++) {
				if (actions[j].isAvailable(context)) {
					String name = actions[j].getCategory().getName();
					Vector group = (Vector) groups.get(name);
					if (group == null) {
						group = new Vector();
						groups.put(name, group);
					}
					group.add(actions[j]);
				}
			}
		}
		for (Iterator names = groups.keySet().iterator(); names.hasNext();) {
			String name = (String) names.next();
			Vector group = (Vector) groups.get(name);
			menu.add(new Separator(name));
			boolean onlyFallbacks = true;
			for (int i = 0; i < group.size(); i++) {
				onlyFallbacks = onlyFallbacks && ((IGenericAction) group.get(i)).isFallbackAction();
			}
			for (int i = 0; i < group.size(); i++) {
				final IGenericAction action = (IGenericAction) group.get(i);
				if (onlyFallbacks || !action.isFallbackAction()) {
					Action entry = new Action(name) {
						public void run() {
							action.run(context);
						}
					};
					entry.setEnabled(action.isEnabled(context));
					menu.add(entry);
				}
			}
		}
	}
}
