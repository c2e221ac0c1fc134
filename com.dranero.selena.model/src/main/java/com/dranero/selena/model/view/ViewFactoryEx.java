/*
 * Adds a view-creation variant that takes an Eclipse progress monitor to the view factory.
 */
package com.dranero.selena.model.view;

import com.dranero.selena.model.elements.ReferenceCollection;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ViewFactoryEx extends ViewFactory {
	View createView(ReferenceCollection refs, String viewId, IProgressMonitor monitor);
}
