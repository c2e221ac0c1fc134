package com.dranero.selena.model.view;

import com.dranero.selena.model.elements.ReferenceCollection;

/**
 * canCreateView reports whether createView can build a view from the same refs and viewId pair.
 */
public interface ViewFactory {
	/**
	 * @param refs   reference collection
	 * @param viewId view id
	 * @return true if view with specified view id can be created using
	 *         references in <code>refs</code> collection
	 */
	boolean canCreateView(ReferenceCollection refs, String viewId);

	/**
	 * @param refs   reference collection
	 * @param viewId view id
	 * @return new model view instance created using references in
	 *         <code>refs</code> collection and specified <code>viewId</code>
	 */
	View createView(ReferenceCollection refs, String viewId);
}
