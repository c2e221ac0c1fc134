// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.action;

import com.dranero.util.action.IGenericAction;
import com.dranero.util.action.IGenericActionContainer;

import java.util.Vector;

/**
 * A plain container of actions, kept in the order they were added.
 */
public class ConvenientActionContainer implements IGenericActionContainer {

	private Vector myActions = new Vector();

	public void addAction(IGenericAction action) {
		myActions.add(action);
	}

	public void addActions(IGenericActionContainer container) {
		IGenericAction[] actions = container.getActions();
		for (int i = 0; i < actions.length; i++) {
			addAction(actions[i]);
		}
	}

	/**
	 * A new array, so changes to it leave the container unchanged.
	 */
	public IGenericAction[] getActions() {
		return (IGenericAction[]) myActions.toArray(new IGenericAction[myActions.size()]);
	}
}
