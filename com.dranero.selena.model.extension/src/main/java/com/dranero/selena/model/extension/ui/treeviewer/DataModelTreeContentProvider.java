package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * DataModelTreeContentProvider shows its roots and below each container its child entities. With
 * dissolved references it also shows a container's child reference collections, the references
 * of a reference collection and the entity of a reference. Skipping reference collections or
 * references shows a node's children in its place. Subclasses narrow what is shown through the
 * protected predicates.
 */
public class DataModelTreeContentProvider implements ITreeContentProvider {

	private Vector myRoots;

	private boolean myDissolveReferences = false;

	private boolean mySkipReferences = false;

	private boolean mySkipReferenceCollections = false;

	/**
	 * When set, hasChildren asks DataModelTCPHelper and otherwise takes every container and
	 * reference to have children, instead of computing them.
	 */
	private boolean myOptimisticChildrenCheck = false;

	public DataModelTreeContentProvider(PropertyMap[] roots) {
		setRoots(roots);
	}

	public PropertyMap[] getRoots() {
		return (PropertyMap[]) myRoots.toArray(new PropertyMap[myRoots.size()]);
	}

	public void setRoots(PropertyMap[] roots) {
		myRoots = new Vector(Arrays.asList(roots));
	}

	/**
	 * A root that is there already is not added twice.
	 */
	public void addRoot(PropertyMap root) {
		if (!myRoots.contains(root)) {
			myRoots.add(root);
		}
	}

	public void removeRoot(PropertyMap root) {
		myRoots.remove(root);
	}

	/**
	 * The roots, whatever the input is; the viewers set the first roots as input.
	 */
	public Object[] getElements(Object inputElement) {
		return getRoots();
	}

	public Object[] getChildren(Object parentElement) {
		Vector children = new Vector();
		addChildren(parentElement, children);
		return children.toArray();
	}

	/**
	 * The skip flags are read here directly, not through the isSkip predicates, so a subclass that
	 * widens those (DataModelReplacementFilteredTreeContentProvider) replaces nodes in its own way.
	 */
	private void addChildren(Object parentElement, Vector children) {
		if (parentElement instanceof Container) {
			Container container = (Container) parentElement;
			Enumeration entities = container.childEntities();
			while (entities.hasMoreElements()) {
				Entity entity = (Entity) entities.nextElement();
				if (isChildEntity(container, entity)) {
					children.add(entity);
				}
			}
			if (isDissolveReferences()) {
				Enumeration collections = container.childReferenceCollections();
				while (collections.hasMoreElements()) {
					ReferenceCollection collection = (ReferenceCollection) collections.nextElement();
					if (isChildReferenceCollection(container, collection)) {
						if (isSkipReferenceCollections()) {
							addChildren(collection, children);
						} else {
							children.add(collection);
						}
					}
				}
				if (container instanceof ReferenceCollection) {
					ReferenceCollection collection = (ReferenceCollection) container;
					Enumeration references = collection.references();
					while (references.hasMoreElements()) {
						Reference reference = (Reference) references.nextElement();
						if (isReference(collection, reference)) {
							if (isSkipReferences()) {
								addChildren(reference, children);
							} else {
								children.add(reference);
							}
						}
					}
				}
			}
		} else if (parentElement instanceof Reference) {
			Reference reference = (Reference) parentElement;
			Entity entity = reference.getEntity();
			if (entity != null && isEntity(reference, entity)) {
				children.add(entity);
			}
		}
	}

	/**
	 * Null for anything that is no element.
	 */
	public Object getParent(Object element) {
		Object result = null;
		if (element instanceof Element) {
			result = ((Element) element).getParent();
		}
		return result;
	}

	public boolean hasChildren(Object element) {
		boolean result = false;
		if (isOptimisticChildrenCheck()) {
			if (DataModelTCPHelper.canHandleHasChildren(element)) {
				result = DataModelTCPHelper.hasChildren(element);
			} else {
				result = element instanceof Container || element instanceof Reference;
			}
		} else {
			// getChildren may be a subclass's, so its filters count here too.
			result = getChildren(element).length > 0;
		}
		return result;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	public void dispose() {
	}

	public boolean isDissolveReferences() {
		return myDissolveReferences;
	}

	public void setDissolveReferences(boolean dissolveReferences) {
		myDissolveReferences = dissolveReferences;
	}

	public boolean isSkipReferences() {
		return mySkipReferences;
	}

	public void setSkipReferences(boolean skipReferences) {
		mySkipReferences = skipReferences;
	}

	public boolean isSkipReferenceCollections() {
		return mySkipReferenceCollections;
	}

	public void setSkipReferenceCollections(boolean skipReferenceCollections) {
		mySkipReferenceCollections = skipReferenceCollections;
	}

	public boolean isOptimisticChildrenCheck() {
		return myOptimisticChildrenCheck;
	}

	public void setOptimisticChildrenCheck(boolean optimisticChildrenCheck) {
		myOptimisticChildrenCheck = optimisticChildrenCheck;
	}

	/**
	 * Whether the entity is shown as child of the container; here always.
	 */
	protected boolean isChildEntity(Container element, Entity entity) {
		return true;
	}

	protected boolean isChildReferenceCollection(Container element, ReferenceCollection refCollection) {
		return true;
	}

	/**
	 * Whether the entity is shown below the reference to it; here always.
	 */
	protected boolean isEntity(Reference ref, Entity entity) {
		return true;
	}

	protected boolean isReference(ReferenceCollection element, Reference reference) {
		return true;
	}

	/**
	 * Whether the child entity is replaced by its children; here never.
	 */
	protected boolean isSkipChildEntity(Container element, Entity entity) {
		return false;
	}

	protected boolean isSkipChildReferenceCollection(Container element, ReferenceCollection refCollection) {
		return isSkipReferenceCollections();
	}

	protected boolean isSkipEntity(Reference ref, Entity entity) {
		return false;
	}

	protected boolean isSkipReference(ReferenceCollection element, Reference reference) {
		return isSkipReferences();
	}
}
