// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.menu;

import com.dranero.util.UtilPlugin;
import com.dranero.util.action.IActionProvider;
import com.dranero.util.action.path.PathProviderManager;

import java.util.Vector;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

/**
 * Holds what a menu is built from: its path providers and the action providers declared through
 * the extension point com.dranero.util.actionProviders.
 */
public class MenuFactory {

	public static final String ACTION_PROVIDERS_EXTENSION_POINT = UtilPlugin.PLUGIN_ID + ".actionProviders";

	private PathProviderManager myPathProviderManager = new PathProviderManager();

	private IActionProvider[] myActionProviders;

	public PathProviderManager getPathProviderManager() {
		return myPathProviderManager;
	}

	/**
	 * The declared providers, made on the first call and kept by this factory. A provider whose
	 * class cannot be made is left out with a warning.
	 */
	public IActionProvider[] getActionProviders() {
		if (myActionProviders == null) {
			Vector providers = new Vector();
			IConfigurationElement[] elements = Platform.getExtensionRegistry().getConfigurationElementsFor(ACTION_PROVIDERS_EXTENSION_POINT);
			for (int i = 0; i < elements.length; i++) {
				try {
					providers.add(elements[i].createExecutableExtension("class"));
				} catch (CoreException e) {
					UtilPlugin.getTracer().warning(getClass(), "getActionProviders()", "No action provider " + elements[i].getAttribute("class"), e);
				}
			}
			myActionProviders = (IActionProvider[]) providers.toArray(new IActionProvider[providers.size()]);
		}
		return myActionProviders;
	}
}
