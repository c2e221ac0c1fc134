/*
 * Keeps one ViewManagerImpl per model unique name in a static map. The manager is created on the
 * first request and dropped by modelRemoved.
 */
package com.dranero.selena.impl.model.view;

import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.view.ViewAccess;
import com.dranero.selena.model.view.ViewManager;

import java.util.HashMap;

public class ViewAccessImpl extends ViewAccess {
	private static HashMap ourModelUin2viewManager = new HashMap();


    public ViewAccessImpl () {
		setImplementation (this);
	}


    /**
     * Repeated calls with an equal UniqueName return the same manager until modelRemoved drops it.
     */
    public ViewManager getViewManagerObject (UniqueName modelUin) {
		ViewManager result = (ViewManager) ourModelUin2viewManager.get (modelUin);
		if (result == null) {
			result = new ViewManagerImpl (modelUin);
			ourModelUin2viewManager.put (modelUin, result);
		}
		return result;
	}


    public static void modelRemoved (UniqueName modelUin) {
		ourModelUin2viewManager.remove (modelUin);
	}
    
}
