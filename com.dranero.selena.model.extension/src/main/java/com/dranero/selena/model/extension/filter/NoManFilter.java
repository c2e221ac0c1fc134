/*
 * Rejects everything: every availability check returns false whatever its arguments, including
 * null, since none of them is dereferenced. getInstance creates one shared instance on first use,
 * and FilterFactory.createDefaultNoManFilter hands it out. Used as a FilteredModelAccess filter,
 * it makes getModel and createModel return null and hasModel return false, and models yields only
 * the null entries the underlying enumeration holds.
 */
package com.dranero.selena.model.extension.filter;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Link;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.filter.internal.AbstractSingleFilter;

/**
 * NoManFilter is the default filter which allows nothing. 
 */
public class NoManFilter  extends AbstractSingleFilter {
    
    /**
     * Set on the first getInstance call; every later call returns this same object.
     */
    static IFilter singleton = null;
    
	/**
	 * Package-private, so code outside this package obtains the instance through
	 * FilterFactory.createDefaultNoManFilter.
	 */
	static IFilter getInstance(){
		if (singleton == null) {
			singleton = new NoManFilter();
		}
		return singleton;
	}

	/**
	 * Two-argument checks test one given candidate, and one-argument checks ask whether any
	 * candidate passes; both answer false here, so each pair stays consistent.
	 */
	public boolean childEntityAvailable(Container container, Entity entity) {
		return false;
	}
	public boolean childEntityAvailable(Container container) {
		return false;
	}
	public boolean entityAvailable(Reference reference, Entity entity) {
		return false;
	}
	public boolean entityAvailable(Reference reference) {
		return false;
	}
	/**
	 * Because every element gets false, combining this filter by OR leaves another filter's result
	 * unchanged, while combining it by AND makes the result false.
	 */
	public boolean isAvailable(Property prop) {
		return false;
	}
	public boolean isAvailable(PropertyMap map) {
		return false;
	}
	public boolean isAvailable(ReferenceContainer container) {
		return false;
	}
	public boolean isAvailable(UniqueName name) {
		return false;
	}
	public boolean modelAvailable(Element element, Model model) {
		return false;
	}
	public boolean modelAvailable(Element element) {
		return false;
	}
	public boolean parentAvailable(Element element, Entity parent) {
		return false;
	}
	public boolean parentAvailable(Element element) {
		return false;
	}
	public boolean parentUniqueNameAvailable(UniqueName uniqueName, UniqueName parentUniqueName) {
		return false;
	}
	public boolean parentUniqueNameAvailable(UniqueName uniqueName) {
		return false;
	}
	public boolean participantAvailable(Link link, Element participant) {
		return false;
	}
	public boolean participantAvailable(Link link) {
		return false;
	}
	/**
	 * prop_map and prop are ignored, so even a non-empty map reports no available property.
	 */
	public boolean propertyAvailable(PropertyMap prop_map, Property prop) {
		return false;
	}
	public boolean propertyAvailable(PropertyMap prop_map) {
		return false;
	}
	public boolean referenceAvailable(ReferenceCollection referenceCollection, Reference reference) {
		return false;
	}
	public boolean referenceAvailable(ReferenceCollection referenceCollection) {
		return false;
	}
	public boolean referenceCollectionAvailable(Container container, ReferenceCollection refCollection) {
		return false;
	}
	public boolean referenceCollectionAvailable(Container container) {
		return false;
	}
	public boolean referenceContainerAvailable(Reference reference, ReferenceContainer referenceContainer) {
		return false;
	}
	public boolean referenceContainerAvailable(Reference reference) {
		return false;
	}
	public boolean subpropertyAvailable(Property prop, PropertyMap prop_map) {
		return false;
	}
	public boolean subpropertyAvailable(Property prop) {
		return false;
	}
	public boolean uniqueNameAvailable(Element element, UniqueName uniqueName) {
		return false;
	}
	public boolean uniqueNameAvailable(Element element) {
		return false;
	}
	/**
	 * childrenAvailable mirrors childEntityAvailable and likewise answers false in both forms.
	 */
	public boolean childrenAvailable(Container container, Entity child) {
		return false;
	}
	public boolean childrenAvailable(Container container) {
		return false;
	}
}
