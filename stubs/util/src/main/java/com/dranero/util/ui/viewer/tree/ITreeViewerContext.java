// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer.tree;

import com.dranero.util.ui.IContext;

/**
 * The context of a tree viewer.
 */
public interface ITreeViewerContext extends IContext {

	public Object[] getSelectedElements();
}
