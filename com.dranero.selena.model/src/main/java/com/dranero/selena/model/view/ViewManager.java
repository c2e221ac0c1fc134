/*
 * Manages a model's views: it checks whether a view can be built from a reference collection and
 * factory id, creates, disposes and enumerates views, and refreshes all of them.
 */
package com.dranero.selena.model.view;

import com.dranero.selena.model.elements.ReferenceCollection;

import java.util.Enumeration;

import org.eclipse.core.runtime.IProgressMonitor;

public interface ViewManager {
	boolean canCreateView(ReferenceCollection refs, String readerFactoryId);

	View createView(ReferenceCollection refs, String readerFactoryId);

	View createView(ReferenceCollection refs, String readerFactoryId, IProgressMonitor monitor);

	void disposeView(View view);
	
	Enumeration views();

	void updateAllViews();
}
