// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * A kind of action, such as Delete; the name labels the action's entry.
 */
public interface ICategory {

	public String getName();
}
