// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.path;

/**
 * Decides where in a menu an action goes. The menu that asks is a later job, so nothing is
 * declared yet.
 */
public interface IPathProvider {
}
