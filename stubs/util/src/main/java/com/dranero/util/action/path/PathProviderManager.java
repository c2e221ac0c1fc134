// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.path;

import java.util.Vector;

/**
 * Holds the path providers of one menu, in the order they were added.
 */
public class PathProviderManager {

	private Vector myPathProviders = new Vector();

	public void addPathProvider(IPathProvider provider) {
		myPathProviders.add(provider);
	}
}
