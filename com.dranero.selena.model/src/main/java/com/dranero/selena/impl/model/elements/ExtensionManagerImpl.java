/*
 * Tracks whether the model has changed since the flag was last cleared, and which reference
 * collections changed since the last flush. The platform is told through ModelPlugin the first
 * time each change is seen. Repeated reports do not notify again until setChanged(false) or
 * flushChangedReferenceCollections is called. The class also creates PropertyMapImpl instances for
 * elements.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ExtensionManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

/** 
 * ExtensionManager implementation
 */
public class ExtensionManagerImpl implements ExtensionManager {

	public ExtensionManagerImpl(Model model) {
		myModel = model;
	}

    /**
     * Creates a property map for the given element.
     */
	public PropertyMap createPropertyMap(Element element) {
		return new PropertyMapImpl(element);
	}


	/**
	 * overridden method
	 * @see ExtensionManager#modelContentsChanged()
	 */
	public void modelContentsChanged() {
		// Only the first report after the flag was cleared notifies the platform. Later reports
		// are dropped until setChanged(false).
		if (!myHasChanged) {
			setChanged(true);
			ModelPlugin.getDefault().getPlatform().contentsChanged();
		}
	}


	/**
	 * overridden method
	 * @see com.dranero.selena.model.extension.ExtensionManager#referenceCollectionContentsChanged(UniqueName)
	 */
	public void referenceCollectionContentsChanged(UniqueName refCollectionUin) {
		// Notifies once per collection unique name until the set is flushed. This happens even
		// when the model-wide flag is already set, so two different collections produce two
		// notifications.
		if (!getChangedReferenceCollections().contains(refCollectionUin)) {
			addChangedReferenceCollection(refCollectionUin);
			setChanged(true);
			ModelPlugin.getDefault().getPlatform().contentsChanged();
		}
	}

	
	/**
	 * @param uniqueName
	 */
	private void addChangedReferenceCollection(UniqueName uniqueName) {
		myChangedReferenceCollections.add(uniqueName);
	}


	/**
	 * Returns the live set, not a copy, so a caller holding it sees later additions.
	 */
	Collection getChangedReferenceCollections() {
		return myChangedReferenceCollections;
	}
	

	void flushChangedReferenceCollections() {
		// The set is replaced rather than cleared, so a set obtained earlier from
		// getChangedReferenceCollections keeps the names gathered before the flush.
		myChangedReferenceCollections = new HashSet();
	}
	

	void setChanged(boolean hasChanged) {
		myHasChanged = hasChanged;
	}
	

	boolean hasChanged() {
		return myHasChanged;
	}
	

	/**
	 * overridden method
	 * @see ExtensionManager#createPropertyMap(Map, Element)
	 */
	public PropertyMap createPropertyMap(Map map, Element element) {
		return new PropertyMapImpl(map, element);
	}
	

	/**
	 * overridden method
	 */
	public PropertyMap createPropertyMap(Property[] properties, Element element) {
		return new PropertyMapImpl(properties, element);
	}


	private Model myModel;
	private boolean myHasChanged;


	/// unique names of reference collections whose contents changed since the last flush
	private Collection myChangedReferenceCollections = new HashSet();

}
