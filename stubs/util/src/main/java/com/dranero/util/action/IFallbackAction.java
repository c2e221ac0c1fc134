// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * Marks an action of last resort: it is offered only where no other action of its category is.
 */
public interface IFallbackAction extends IAction {
}
