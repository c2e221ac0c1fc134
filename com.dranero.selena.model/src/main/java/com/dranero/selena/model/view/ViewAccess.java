/*
 * Static gateway to one shared implementation, installed by a subclass through setImplementation;
 * getViewManager forwards the model name to it.
 */
package com.dranero.selena.model.view;

import com.dranero.selena.model.elements.UniqueName;

public abstract class ViewAccess {
	
	protected static ViewAccess implementation;
	
	public abstract ViewManager getViewManagerObject(UniqueName modelUin);
	
	public static ViewManager getViewManager(UniqueName modelUin) {
		 // Calling before any implementation is installed throws instead of returning null.
		 if (implementation == null)
			 throw new NullPointerException("View implememntation was not setted");
		 return implementation.getViewManagerObject(modelUin);
	}

	protected static void setImplementation(ViewAccess impl) {
		implementation = impl;
	}
}
