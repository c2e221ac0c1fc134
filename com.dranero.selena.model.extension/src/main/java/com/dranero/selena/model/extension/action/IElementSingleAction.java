package com.dranero.selena.model.extension.action;

import com.dranero.selena.model.elements.Element;
import com.dranero.util.action.IAction;

/**
 * Interface for a single-selection action on Selena model elements.
 */
public interface IElementSingleAction extends IAction {

	/**
	 * Tests if the action is enabled for the given element.
	 * (checks if the action can be actually performed in the given case)
	 * @param contextObj the current action object
	 * @return true iff the action is enabled
	 */
	public boolean isEnabled(Element contextObj);
	
	/**
	 * Tests if the action is available for the given element.
	 * (checks merely if the action is applicable in the given case)
	 * @param contextObj the current action object
	 * @return true iff the action is available
	 */
	public boolean isAvailable(Element contextObj);

	/**
	 * Executes the action. 
	 * @param contextObj the current action object
	 */
	public void run(Element contextObj);
}
