/*
 * Accepts everything: every availability check returns true without looking at its arguments, so
 * null arguments are accepted too. getInstance builds one shared instance on first use, and
 * FilterFactory.createDefaultYesManFilter returns it. FilteredModelAccess falls back to this
 * filter when it is given null, so in that case its lookups return exactly what ModelAccess
 * returns.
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
 * YesManFilter is a filter which allows all and everything.
 */
public class YesManFilter extends AbstractSingleFilter {

    /**
     * Null until the first getInstance call, then the object returned by that call and by every
     * later one.
     */
    static IFilter singleton = null;
    

	/**
	 * Package-private; other packages get the instance through
	 * FilterFactory.createDefaultYesManFilter, which is also what FilteredModelAccess uses for a
	 * null filter.
	 */
	static IFilter getInstance(){
		if (singleton == null) {
			singleton = new YesManFilter();
		}
		return singleton;
	}

	/**
	 * The one-argument form asks whether any child entity passes and the two-argument form checks
	 * a given one; answering true for both keeps them consistent, even for a container with no
	 * children.
	 */
	public boolean childEntityAvailable(Container container, Entity entity) {
		return true;
	}
	public boolean childEntityAvailable(Container container) {
		return true;
	}
	public boolean entityAvailable(Reference reference, Entity entity) {
		return true;
	}
	public boolean entityAvailable(Reference reference) {
		return true;
	}
	/**
	 * Being true for every element, this filter leaves another filter's result unchanged in an AND
	 * combination and forces true in an OR combination.
	 */
	public boolean isAvailable(Property prop) {
		return true;
	}
	public boolean isAvailable(PropertyMap map) {
		return true;
	}
	public boolean isAvailable(ReferenceContainer container) {
		return true;
	}
	public boolean isAvailable(UniqueName name) {
		return true;
	}
	public boolean modelAvailable(Element element, Model model) {
		return true;
	}
	public boolean modelAvailable(Element element) {
		return true;
	}
	public boolean parentAvailable(Element element, Entity parent) {
		return true;
	}
	public boolean parentAvailable(Element element) {
		return true;
	}
	public boolean parentUniqueNameAvailable(UniqueName uniqueName, UniqueName parentUniqueName) {
		return true;
	}
	public boolean parentUniqueNameAvailable(UniqueName uniqueName) {
		return true;
	}
	public boolean participantAvailable(Link link, Element participant) {
		return true;
	}
	public boolean participantAvailable(Link link) {
		return true;
	}
	public boolean propertyAvailable(PropertyMap prop_map, Property prop) {
		return true;
	}
	public boolean propertyAvailable(PropertyMap prop_map) {
		return true;
	}
	public boolean referenceAvailable(ReferenceCollection referenceCollection, Reference reference) {
		return true;
	}
	public boolean referenceAvailable(ReferenceCollection referenceCollection) {
		return true;
	}
	public boolean referenceCollectionAvailable(Container container, ReferenceCollection refCollection) {
		return true;
	}
	public boolean referenceCollectionAvailable(Container container) {
		return true;
	}
	public boolean referenceContainerAvailable(Reference reference, ReferenceContainer referenceContainer) {
		return true;
	}
	public boolean referenceContainerAvailable(Reference reference) {
		return true;
	}
	/**
	 * The subproperty checks report true even when prop_map holds no subproperty of prop.
	 */
	public boolean subpropertyAvailable(Property prop, PropertyMap prop_map) {
		return true;
	}
	public boolean subpropertyAvailable(Property prop) {
		return true;
	}
	public boolean uniqueNameAvailable(Element element, UniqueName uniqueName) {
		return true;
	}
	public boolean uniqueNameAvailable(Element element) {
		return true;
	}
	/**
	 * childrenAvailable follows childEntityAvailable and returns true in both forms.
	 */
	public boolean childrenAvailable(Container container, Entity child) {
		return true;
	}
	public boolean childrenAvailable(Container container) {
		return true;
	}
}
