package com.dranero.selena.model.extension.action;

import com.dranero.selena.model.elements.Element;
import com.dranero.util.action.IAction;

/**
 * Interface for a multi-selection action on Selena model elements.
 */
public interface IElementMultiAction extends IAction {

	/**
	 * Tests if the action is enabled for the given elements.
	 * (checks if the action can be actually performed in the given case)
	 * @param contextObjs the current context objects
	 * @return true iff the action is enabled
	 */
	public boolean isEnabled(Element[] contextObjs);

	/**
	 * Tests if the action is available for the given elements.
	 * (checks merely if the action is applicable in the given case)
	 * @param contextObjs the current context objects
	 * @return true iff the action is available
	 */
	public boolean isAvailable(Element[] contextObjs);

	/**
	 * Executes the action. 
	 * @param contextObjs the current context objects
	 */
	public void run(Element[] contextObjs);
}
