// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer.tree;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Tree;

/**
 * A tree viewer of the library: the JFace viewer and its SWT tree.
 */
public interface ISapAbstractTreeViewer {

	public TreeViewer getTreeViewer();

	public Tree getTree();
}
