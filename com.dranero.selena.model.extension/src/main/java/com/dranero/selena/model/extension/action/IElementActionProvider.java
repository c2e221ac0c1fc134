package com.dranero.selena.model.extension.action;

import com.dranero.selena.model.elements.Element;

/**
 * Interface for a provider that contributes actions for Selena model elements.
 */

public interface IElementActionProvider {


	/**
	 * Returns all available single actions. The result depends on the current
	 * action object and the current context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param actionObj the current action object
	 * @param contextObjs the current context objects
	 * @return an array of all applicable single actions
	 */
	public IElementSingleAction[] getSingleActions(Element actionObj, Element[] contextObjs);


	/**
	 * Returns all available multi-selection actions. The result depends on the current
	 * context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param contextObjs the current context objects
	 * @return an array of all applicable multi actions
	 */
	public IElementMultiAction[] getMultiActions(Element[] contextObjs);
}
