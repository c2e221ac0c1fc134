// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.menu;

import com.dranero.util.action.path.PathProviderManager;

/**
 * Holds what a menu is built from; so far its path providers.
 */
public class MenuFactory {

	private PathProviderManager myPathProviderManager = new PathProviderManager();

	public PathProviderManager getPathProviderManager() {
		return myPathProviderManager;
	}
}
