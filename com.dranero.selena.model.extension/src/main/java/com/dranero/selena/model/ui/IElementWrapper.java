package com.dranero.selena.model.ui;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Wraps a Selena model element for the workbench: other parts see the wrapper in the selection
 * and adapt it to what they need.
 */
public interface IElementWrapper extends IAdaptable {

	/**
	 * Returns the wrapped element.
	 */
	public Object getOriginalElement();
}
