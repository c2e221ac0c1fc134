// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.viewer.tree;

import com.dranero.util.ui.menu.context.DynamicContextMenu;
import com.dranero.util.ui.viewer.SapViewer;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.ITreeViewerListener;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TreeExpansionEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;

/**
 * A tree viewer with multiple selection. Subclasses set its content and label providers. If
 * expandSingleChildAutomatically is set, expanding a node whose only child is one element expands
 * that child as well.
 */
public abstract class SapAbstractTreeViewer extends SapViewer implements ISapAbstractTreeViewer {

	private TreeViewer myTreeViewer;

	private boolean myExpandSingleChildAutomatically = false;

	protected SapAbstractTreeViewer(Composite parent) {
		this(parent, true);
	}

	/**
	 * @param withScrollbar whether the tree gets horizontal and vertical scroll bars
	 */
	protected SapAbstractTreeViewer(Composite parent, boolean withScrollbar) {
		int style = SWT.MULTI | SWT.BORDER;
		if (withScrollbar) {
			style |= SWT.H_SCROLL | SWT.V_SCROLL;
		}
		myTreeViewer = new TreeViewer(parent, style);
		myTreeViewer.addTreeListener(new ITreeViewerListener() {
			public void treeExpanded(TreeExpansionEvent event) {
				// The children of the expanded node exist already when this is called, but the
				// node opens only afterwards, and GTK opens no child of a closed node: the child is
				// expanded later. That fires no further event, so it goes one level only.
				if (isExpandSingleChildAutomatically()) {
					final Object[] children = ((ITreeContentProvider) myTreeViewer.getContentProvider()).getChildren(event.getElement());
					if (children.length == 1) {
						getTree().getDisplay().asyncExec(new Runnable() {
							public void run() {
								if (!getTree().isDisposed()) {
									myTreeViewer.expandToLevel(children[0], 1);
								}
							}
						});
					}
				}
			}
			public void treeCollapsed(TreeExpansionEvent event) {
			}
		});
	}

	public TreeViewer getTreeViewer() {
		return myTreeViewer;
	}

	public StructuredViewer getViewer() {
		return myTreeViewer;
	}

	public Tree getTree() {
		return myTreeViewer.getTree();
	}

	public void refresh() {
		myTreeViewer.refresh();
	}

	public boolean isExpandSingleChildAutomatically() {
		return myExpandSingleChildAutomatically;
	}

	public void setExpandSingleChildAutomatically(boolean expand) {
		myExpandSingleChildAutomatically = expand;
	}

	/**
	 * Makes the menu the tree's context menu; it acts on the viewer's selection.
	 */
	public void setContextMenu(DynamicContextMenu menu) {
		getTree().setMenu(menu.createContextMenu(getTree(), new ITreeViewerContext() {
			public Object[] getSelectedElements() {
				return ((IStructuredSelection) myTreeViewer.getSelection()).toArray();
			}
		}));
	}
}
