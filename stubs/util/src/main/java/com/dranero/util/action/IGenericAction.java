// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * An action that answers for any action context.
 */
public interface IGenericAction extends IAction {

	/**
	 * False keeps the action out of a menu altogether.
	 */
	public boolean isAvailable(IActionContext context);

	/**
	 * False shows the action disabled.
	 */
	public boolean isEnabled(IActionContext context);

	public void run(IActionContext context);

	public boolean isFallbackAction();
}
