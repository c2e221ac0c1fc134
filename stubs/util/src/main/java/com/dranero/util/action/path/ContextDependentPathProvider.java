// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.path;

/**
 * A path provider whose paths depend on the action context. DynamicContextMenu places its entries
 * by category and asks no path provider, so the flag goes unused here.
 */
public class ContextDependentPathProvider implements IPathProvider {

	public ContextDependentPathProvider(boolean flag) {
	}
}
