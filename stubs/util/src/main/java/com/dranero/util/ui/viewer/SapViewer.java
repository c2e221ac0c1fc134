// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer;

import org.eclipse.jface.viewers.StructuredViewer;

/**
 * The base of the library's viewers: each wraps a JFace viewer.
 */
public abstract class SapViewer {

	public abstract StructuredViewer getViewer();
}
