/*
 * Tracks the views opened on one model's reference collections and keeps them in step with model
 * changes. Views are kept per collection unique name in myCollection2views. createView asks the
 * factories from getFactories for a view, lists it and makes sure the collection has content, and
 * disposeView undoes that, dropping the content with the last view. update first hands each
 * collection's pending content delta to its views, then walks the model delta for deletions and
 * calls refresh to dispose views of deleted collections. myParentMetaclasses, set by each
 * createView, decides which deletions above a viewed collection also trigger that refresh.
 */
package com.dranero.selena.impl.model.view;

import com.dranero.selena.impl.model.elements.Diagnostic;
import com.dranero.selena.impl.model.elements.ModelImpl;
import com.dranero.selena.impl.model.elements.ModelPlugin;
import com.dranero.selena.impl.model.elements.ReferenceCollectionContent;
import com.dranero.selena.impl.model.elements.ReferenceCollectionManager;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ModelAware;
import com.dranero.selena.model.platform.DebugLevel;
import com.dranero.selena.model.platform.ViewFactoryDescriptor;
import com.dranero.selena.model.util.delta.DefaultModelDeltaNode;
import com.dranero.selena.model.util.delta.ModelDeltaNodeKind;
import com.dranero.selena.model.util.various.DeltaDumper;
import com.dranero.selena.model.view.View;
import com.dranero.selena.model.view.ViewFactory;
import com.dranero.selena.model.view.ViewFactoryEx;
import com.dranero.selena.model.view.ViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class ViewManagerImpl implements ViewManager {

	/**
	 * Model whose ModelImpl is fetched through ModelAccess for factory notifications and update
	 * timestamps.
	 */
	private UniqueName myModelUin;
	/**
	 * Maps a collection's UniqueName to the List of its open views; an entry is created on first
	 * getViews and removed when disposeView takes its last view.
	 */
	private Map myCollection2views;
	/**
	 * Stays null until getFactories first runs; being a HashSet, the order in which createView
	 * tries factories is unspecified.
	 */
	private Set myFactories;
	/**
	 * Metaclasses of the most recently created view's collection and all its ancestors, replaced
	 * on each createView.
	 */
	private Set myParentMetaclasses = new HashSet();

	
	public ViewManagerImpl (UniqueName modelUin) {
		myModelUin = modelUin;
		myCollection2views = new HashMap();
	}


    /**
     * getFactories runs first, so platform factories are loaded before this one is added; a
     * ModelAware factory is then told the model.
     */
    public void registerViewFactory (ViewFactory viewFactory) {
		getFactories().add (viewFactory);
		if (viewFactory instanceof ModelAware) {
			((ModelAware) viewFactory).registered (ModelAccess.getModel (myModelUin));
		}
	}


    /**
     * Also loads the platform factories if not done yet, then tells a ModelAware factory it was
     * removed.
     */
    public void unregisterViewFactory (ViewFactory viewFactory) {
		getFactories().remove (viewFactory);
		if (viewFactory instanceof ModelAware) {
			((ModelAware) viewFactory).unregistered (ModelAccess.getModel (myModelUin)); 
		}
	}


    /**
     * True as soon as one factory accepts the collection and type; false when no factory does,
     * including when there are none.
     */
    public boolean canCreateView (ReferenceCollection collection, String type) {
		for (Iterator i = getFactories().iterator(); i.hasNext(); ) {
			ViewFactory factory = (ViewFactory) i.next();
			if (factory.canCreateView (collection, type)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Same as the monitor variant with no monitor, so ViewFactoryEx factories are also called
	 * through their plain createView.
	 */
	public View createView (ReferenceCollection collection, String type) {
		return createView(collection, type, null);
	}
	
	
	public View createView (ReferenceCollection collection, String type, IProgressMonitor pm) {
		View result = null;
		// The loop ends at the first factory that returns a non-null view; an accepting factory
		// that returns null lets the next one try.
		for (Iterator i = getFactories().iterator(); result == null && i.hasNext(); ) {
			ViewFactory factory = (ViewFactory) i.next();
			if (factory.canCreateView (collection, type)) {
                if (factory instanceof ViewFactoryEx && pm != null) {
                    result = ((ViewFactoryEx) factory).createView (collection, type, pm);
                } else {
                    result = factory.createView (collection, type);
                }
				// getViews also stores an empty list for the collection when none exists, even if
				// this factory returned null.
				List views = getViews (collection);
				// A null view is not listed, and the contains check stops a view that a factory
				// returns again from being listed twice.
				if (result != null && views != null && !views.contains (result)) {
					Diagnostic.trace("update", "view added : " + result + 
						" : " + collection.getPropertyValue("$name"));
					views.add (result);
				}
			}
		}
		// Content is created only once a view exists, and only if the collection has none yet.
		if (result != null && ReferenceCollectionManager.getContent (collection) == null) {
			ReferenceCollectionManager.createContent (collection);
		} 
		// Runs even when no view was created, so the set then still reflects this collection.
		myParentMetaclasses = collectParentMetaclasses (collection, null);
		return result;
	}


	/**
	 * Adds the $metaclass of element and of each ancestor through getParent until null; a
	 * collection under a package under the root yields up to three values, fewer if some share a
	 * metaclass. A null target starts a new set.
	 */
	private static Set collectParentMetaclasses (Entity element, Set target) {
		if (target == null) {
			target = new HashSet();
		}	
		if (element != null) {
			target.add (element.getPropertyValue("$metaclass"));
			return collectParentMetaclasses (element.getParent(), target);
		} else {
			return target;
		}
	}


	/**
	 * Walks the delta tree below parent, gathering the unique names of deleted nodes in
	 * deletedUins without descending into them; when a deleted node's parent has a metaclass in
	 * myParentMetaclasses, that parent's metaclass chain goes into parents.
	 */
	private void collectDeletedNodes (Entity parent, ModelDeltaNode delta, Collection deletedUins, 
		Set parents) {

		if (delta == null) {
				return;
		}
			
		if (delta.isDeleted()) {
			if (parent == null) {
				return; // this must be root element which is never deleted
			}
			if (myParentMetaclasses.contains (parent.getPropertyValue("$metaclass"))) {
				collectParentMetaclasses(parent, parents);
			}
			deletedUins.add (delta.getElementUniqueName());
		} else {
			// Children are visited only below nodes that still resolve to an element, which
			// becomes their parent.
			if (delta.getElement() != null) {
				for (Enumeration deltas = delta.changedChildren(); deltas.hasMoreElements();) {
					ModelDeltaNode node = (ModelDeltaNode) deltas.nextElement();
					collectDeletedNodes((Entity) delta.getElement(), node, deletedUins, parents);
				}
			}
		}
	}

    public void update (ModelDeltaNode modelDelta) {
		// Iterates a copy of the map so views created or disposed while dispatching do not change
		// the entry set being walked.
		Map copy = new HashMap (myCollection2views);
		for (Iterator rci = copy.entrySet().iterator(); rci.hasNext(); ) {
			Map.Entry entry = (Map.Entry) rci.next(); 
			UniqueName refcoluin = (UniqueName) entry.getKey();
			ReferenceCollectionContent content = ReferenceCollectionManager.getContent(refcoluin);
			if (content != null) {
				ModelDeltaNode delta = content.getDelta();
				// Only collections whose content holds a non-empty delta are dispatched; the model
				// is then marked updated and its update time set.
				if (delta != null && !delta.isEmpty()) {
					// a change here leads to update of UI,
					// so we remember when it occured last time
					if(!delta.isEmpty() || delta.isTotallyChanged()) {
						((ModelImpl) (ModelAccess.getModel (myModelUin))).setUpdatePerformed(true);
						((ModelImpl) (ModelAccess.getModel (myModelUin))).setLastUpdateTime();
					} 
					List views = (List) entry.getValue(); 
					for (int i = 0; i < views.size(); ++i) {
						Diagnostic.trace("update", "dispatching RC delta to : " + views.get(i) + " : " + ((View) views.get(i)).getReferenceCollection().getPropertyValue("$name"));
						// The full delta is dumped only at DebugLevel.ALL for the update channel,
						// once per view.
						if(DebugLevel.ALL.equals(Diagnostic.getLogLevel("update")))								
							DeltaDumper.dumpDelta(delta);
						Diagnostic.trace("update", "RC update finished");
						((View) views.get(i)).update (delta);
					}
				}
			}
		}
		if (modelDelta == null) {
			return;
		}
		Set deletedUinsSet = new HashSet(), parentsSet = new HashSet();
		// Starting with a null parent makes a deleted root node be ignored.
		collectDeletedNodes(null, modelDelta, deletedUinsSet, parentsSet);
		// A deleted node that is itself a viewed collection triggers one refresh, which handles
		// all deleted collections at once.
		for (Iterator i = deletedUinsSet.iterator(); i.hasNext();) {
			if (myCollection2views.containsKey(i.next())) {
				refresh();
				return;
			}
		}

		// The parent's own metaclass is added first and is in myParentMetaclasses, so any
		// non-empty parentsSet leads to a refresh.
		for (Iterator i = parentsSet.iterator(); i.hasNext();) {
			Object parent = i.next();
			if (myParentMetaclasses.contains(parent)) {
				refresh();
				return;
			}
		}
	}


	/**
	 * Disposes every view whose collection's content reports a deleted collection; collections
	 * without content or still alive are kept.
	 */
	private void refresh () {
		Diagnostic.trace("update", "refresh");
		Map copy = new HashMap (myCollection2views);
		for (Iterator rci = copy.keySet().iterator(); rci.hasNext(); ) {
			UniqueName uin = (UniqueName) rci.next(); 
			ReferenceCollectionContent content = ReferenceCollectionManager.getContent(uin);
			if (content == null) {
				continue;
			}
			ReferenceCollection viewedRC = content.getCollection();
			if (viewedRC == null || !viewedRC.isDeleted()) {
				continue;
			}
			// Iterates a copy because disposeView removes the view from this same list.
			for (Iterator vi = new ArrayList (getViews(viewedRC)).iterator(); vi.hasNext();) {
				View view = (View) vi.next();
				Diagnostic.trace ("update", "view is disposed during refresh : " + view);
				disposeView (view);
			}
		}
	}

	
	/**
	 * Sends every view a fresh TOTALLY_CHANGED delta for its collection, and disposes the views of
	 * deleted collections after the loop.
	 */
	public void updateAllViews () {
		DefaultModelDeltaNode delta = null;
		ModelImpl model = (ModelImpl)ModelAccess.getModel(myModelUin);
		// The model is marked updated only if at least one view exists.
		if (views().hasMoreElements()) {
			model.setUpdatePerformed(true); 
			model.setLastUpdateTime();
		}
		ArrayList viewsToDelete = new ArrayList();
		// views() returns a snapshot, so this enumeration is unaffected by disposals made inside
		// view.update.
		for (Enumeration views = views(); views.hasMoreElements(); ) {
			View view = (View) views.nextElement();
			if(view.getReferenceCollection().isDeleted())
				viewsToDelete.add(view);
			else {
				delta = new DefaultModelDeltaNode(model, 
					view.getReferenceCollection().getUniqueName(), ModelDeltaNodeKind.TOTALLY_CHANGED, true);
				delta.makeTotallyChanged(); 
				List viewList = (List) myCollection2views.get(view.getReferenceCollection().getUniqueName());
				// A view that was disposed during an earlier update in this loop is skipped, also
				// when that took its collection's last view.
				if(viewList != null && viewList.contains(view)) {
					view.update(delta);
				}
			}
		}
		// Disposal is deferred until no more deltas are being sent.
		for(Iterator i = viewsToDelete.iterator(); i.hasNext();){
		    View element = (View)i.next();
			disposeView(element);
		}	
	}
	
	/**
	 * Flattens all view lists into a new list, so the enumeration is a snapshot taken at the
	 * moment of the call.
	 */
	public Enumeration views() {
		Collection result = new ArrayList();
		for (Iterator i = myCollection2views.values().iterator(); i.hasNext(); ) {
			List views = (List) i.next();
			result.addAll (views);
		}
		return Collections.enumeration (result);
	}


	/**
	 * Never returns null: a missing list is created and stored under the collection's unique name.
	 */
	private List getViews (ReferenceCollection refcol) {
		List result = (List) myCollection2views.get (refcol.getUniqueName());
		if (result == null) {
			result = new ArrayList();
			myCollection2views.put (refcol.getUniqueName(), result);
		}
		return result;
	}

	
    /**
     * Ignores a null view, a view without a collection, or one whose collection has no entry;
     * view.dispose is then not called either.
     */
    public void disposeView (View view) {
		if (view == null) {
			return;
		}
		ReferenceCollection viewedCollection = view.getReferenceCollection();
		if (viewedCollection == null) {
			return;
		}
		List otherViews = (List) myCollection2views.get (viewedCollection.getUniqueName());
		if (otherViews == null) {
			return;
		}
		otherViews.remove (view);
		// Removing the last view also drops the map entry and the collection's content, which
		// createView builds again when needed.
		if (otherViews.isEmpty()) {
			myCollection2views.remove (viewedCollection.getUniqueName());
			ReferenceCollectionManager.removeContent (viewedCollection);
		}
		view.dispose();
	}


	private Iterator getManagedCollections() {
		return myCollection2views.entrySet().iterator();
	}


	private Collection getFactories() { 
		// lazy initialization of the view factories from the platform descriptors
		if (myFactories == null) {
			myFactories = new HashSet();
			for (Enumeration vfDescriptors = ModelPlugin.getDefault().getPlatform().viewFactoryDescriptors(); 
					vfDescriptors.hasMoreElements(); ) {
				ViewFactoryDescriptor vfDescriptor = (ViewFactoryDescriptor) vfDescriptors.nextElement();
				ViewFactory viewFactory = vfDescriptor.instantiateViewFactory();
				// Descriptors that yield null are skipped; ModelAware factories are registered
				// before they are added to the set.
				if (viewFactory != null) { 
					if (viewFactory instanceof ModelAware) {
						((ModelAware) viewFactory).registered (ModelAccess.getModel (myModelUin));
					}
					myFactories.add (viewFactory);
				}
			}
		}
		return myFactories;
	}


	/**
	 * Prints each collection unique name with its views and their collections' hash codes, for
	 * debugging.
	 */
	private void dumpViews () {
		System.err.println ("ViewManager: dump started");
		for (Iterator i = myCollection2views.entrySet().iterator(); i.hasNext(); ) {
			Map.Entry entry = (Map.Entry) i.next();
			UniqueName uin = (UniqueName) entry.getKey();
			System.err.println ("\t" + uin);
			List views = (List) entry.getValue();
			for (Iterator ii = views.iterator(); ii.hasNext(); ) {
				View cur = (View) ii.next();
				System.err.println ("\t\t :" + cur);
				if (cur.getReferenceCollection() == null) {
					System.err.println ("\t\t\t : collection : NULL !!!");
				} else {
					System.err.println ("\t\t\t : collection : (" + cur.getReferenceCollection().hashCode() + ")" + cur.getReferenceCollection());
				} 
			}
		}
		System.out.println ("-------------------");
	}


}
