package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.filter.elements.IFilteredElement;

import java.util.Enumeration;

/**
 * Filtered element wrapping a Selena element.
 */
public class FilteredElementImpl extends FilteredPropertyMapImpl implements IFilteredElement {

	/**
	 * {@inheritDoc}
	 */
	public Element getSelenaElement() {
		// Returns null when the wrapped map is not an Element, including when none has been set.
		Element result = null;
		if (getSelenaPropertyMap() instanceof Element) {
			result = (Element) getSelenaPropertyMap();
		}
		return result;
	}

	/**
	 * Sets the wrapped Selena element.
	 */
	public void setSelenaElement(Element element) {
		// Stored in the property-map field, so getSelenaElement and getSelenaPropertyMap read the
		// same object.
		setSelenaPropertyMap(element);
	}

	/**
	 * Not supported
	 */
	public boolean canDelete() {
		return false;
	}

	/**
	 * Not supported
	 */
	public void delete() {
	}

	/**
	 * Not supported
	 */
	public Entity getParent() {
		// Returns null, so a filtered element has no parent to navigate to.
		return null;
	}

	/**
	 * Filtered elements are never reported as deleted.
	 */
	public boolean isDeleted() {
		return false;
	}

	/**
	 * Not supported
	 */
	public UniqueName getUniqueName() {
		return null;
	}

	/**
	 * Returns the model of the wrapped element.
	 */
	public Model getModel() {
		// Requires the wrapped map to be an Element; otherwise getSelenaElement returns null and
		// this throws NullPointerException.
		return getSelenaElement().getModel();
	}

	/**
	 * Not supported
	 */
	public boolean canSetObjectPropertyValue(String name, Object value) {
		return false;
	}

	/**
	 * Not supported
	 */
	public Object getObjectPropertyValue(String name) {
		return null;
	}

	/**
	 * Not supported
	 */
	public void setObjectPropertyValue(String name, Object value) {
	}

	/**
	 * Not supported
	 */
	public Enumeration objectPropertyValues(String name) {
		return null;
	}

}
