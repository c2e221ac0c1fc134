// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * Contributes the actions for an action context.
 */
public interface IActionProvider {

	public IGenericActionContainer getSingleActions(IActionContext context);

	public IGenericActionContainer getMultiActions(IActionContext context);
}
