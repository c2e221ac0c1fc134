// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * What an action is asked about: the object it acts on and all objects of the selection.
 */
public interface IActionContext {

	public Object getActionObject();

	/**
	 * @return the selected objects, never null
	 */
	public Object[] getContextObjects();
}
