// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * The common root of all actions: each belongs to a category, which names and groups it.
 */
public interface IAction {

	/**
	 * @return the category it belongs to or <code>null</code>
	 */
	public ICategory getCategory();
}
