package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;

/**
 * Represent the ModelDelta node for a Resource node.
 *
 */
public class FileAndFolderModelDeltaNode implements ModelDeltaNode {

	// Contains the file/folder section for this node (if any)
	private IResourceDelta myResourceDelta; 

	// The model containing the delta
	private Model myModel;
	
	// Cache of the child wrapper delta nodes
	private Vector myChildNodes;
	
	/**
	 * Wraps one resource delta; nodes for the affected children are built lazily and share the
	 * same model.
	 */
	protected FileAndFolderModelDeltaNode(IResourceDelta resourceDelta, Model model) {
		super();
		myResourceDelta = resourceDelta;
		myModel = model;
	}

	/*
	 * @see ModelDeltaNode#getElementUniqueName()
	 */
	public UniqueName getElementUniqueName() {
		// Return the uName of this element, built from the delta resource.
	    // Note frequently used ! Don't build any wrapper/adapter
		return FileAndFolderManagement.getInstance().getUniqueName(myResourceDelta.getResource());
	}

	/**
	 * Get the original model element unique name (may differ from
	 *  the current unique name for extended element)
	 */
	public UniqueName getOriginalElementUniqueName()
	{
	    // Note frequently used ! Don't build any wrapper/adapter

		// Detect the type of change: a moved resource is named by its path at the other end of
		// the move
		if (myResourceDelta.getKind() == IResourceDelta.ADDED
				&& myResourceDelta.getMovedFromPath() != null) {
			return FileAndFolderManagement.getInstance().getUniqueName(
				getMovedResource(myResourceDelta.getMovedFromPath()));
		} else
		if (myResourceDelta.getKind() == IResourceDelta.REMOVED
				&& myResourceDelta.getMovedToPath() != null) {
			return FileAndFolderManagement.getInstance().getUniqueName(
				getMovedResource(myResourceDelta.getMovedToPath()));
		}
		
		// Otherwise the current unique name is the original one
		return getElementUniqueName();
	}

	/**
	 * The handle of a resource of this delta's type at the given path.
	 */
	private IResource getMovedResource(IPath path) {
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		switch (myResourceDelta.getResource().getType()) {
		case IResource.FILE:
			return root.getFile(path);
		case IResource.FOLDER:
			return root.getFolder(path);
		default:
			return root.getProject(path.lastSegment());
		}
	}

	/*
	 * @see ModelDeltaNode#getElement()
	 */
	public Element getElement() {
		// The unique name is rebuilt from the resource on every call before the lookup.
		UniqueName elementUName = getElementUniqueName ();
		return myModel.findElement(elementUName);
	}

	/*
	 * @see ModelDeltaNode#isEmpty()
	 */
	public boolean isEmpty() {
	    // The file and folder provider cannot return empty node.
	    return false;
	}

	/*
	 * @see ModelDeltaNode#isNew()
	 */
	public boolean isNew() {
		boolean res = false;
		// Only ADDED counts as new; a CHANGED delta is neither new nor deleted.
		if (myResourceDelta.getKind() == IResourceDelta.ADDED) {
			res = true;
		}
		return res;
	}

	/*
	 * @see ModelDeltaNode#isDeleted()
	 */
	public boolean isDeleted() {
		boolean res = false;
		// Only REMOVED counts as deleted.
		if (myResourceDelta.getKind() == IResourceDelta.REMOVED) {
			res = true;
		}
		return res;
	}

	/**
	 * @return true if this node delta represent a property change not children change.
	 */
	public boolean isChanged() {
		// Always false, so changes are reported only through child nodes.
		return false;
	}

	/**
	 * @return true if the node is totally different from the original model
	 * 
	 * e.g. returns true if the node is totally changed and all the previous model node cannot be used to update this.
	 */
	public boolean isTotallyChanged()
	{
		// The file and folder model delta is always partially changed.
		return false;
	}
	
	/**
	 * @see ModelDeltaNode#changedChildren()
	 */
	public Enumeration changedChildren()
	{
		// Enumerates the cached Vector, so repeated calls return the same child node instances.
		return getChildren().elements ();
	}
	
	/**
	 * Built on the first call and then cached. The wrapped delta never changes, so the cache stays
	 * valid; it is empty when there are no affected children.
	 */
	private Vector getChildren ()
	{
		IResourceDelta[] children;
		if (myChildNodes == null) {
			myChildNodes = new Vector ();
			// No children cached. We have to build them
			children = myResourceDelta.getAffectedChildren();
			for (int i = 0; i < children.length; i++) {
			    myChildNodes.add (new FileAndFolderModelDeltaNode(children [i], myModel));
			}
		}
		return myChildNodes;
	}
}
