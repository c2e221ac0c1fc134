// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * Holds generic actions in the order they were added.
 */
public interface IGenericActionContainer {

	public void addAction(IGenericAction action);

	/**
	 * Adds every action of the other container.
	 */
	public void addActions(IGenericActionContainer container);

	public IGenericAction[] getActions();
}
