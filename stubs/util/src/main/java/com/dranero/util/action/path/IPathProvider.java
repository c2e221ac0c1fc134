// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.path;

/**
 * Decides where in a menu an action goes. DynamicContextMenu places its entries by category and
 * asks no path provider, so nothing is declared.
 */
public interface IPathProvider {
}
