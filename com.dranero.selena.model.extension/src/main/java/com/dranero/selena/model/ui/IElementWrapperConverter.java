package com.dranero.selena.model.ui;

/**
 * Turns the objects of a selection into element wrappers.
 */
public interface IElementWrapperConverter {

	/**
	 * Returns the wrapper for the object, or null if it gets none.
	 */
	public IElementWrapper getWrapper(Object object);
}
