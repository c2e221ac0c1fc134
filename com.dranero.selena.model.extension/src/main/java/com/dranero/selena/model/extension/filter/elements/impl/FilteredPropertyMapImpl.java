/*
 * Wraps a Selena PropertyMap and shows a property only when the filter's propertyAvailable(this,
 * property) accepts it. The read methods getProperty, getPropertyValue, hasProperty,
 * hasPropertyValue and canSetPropertyValue all pass through that check, while addProperty and
 * canAddProperty delegate straight to the wrapped map. Both the filter and the wrapped map must be
 * set before any delegating method runs, since each dereferences them.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.elements.IFilteredPropertyMap;

/**
 * Filtered property map. Properties are only visible if the filter makes them
 * available.
 */
public class FilteredPropertyMapImpl implements IFilteredPropertyMap {

	/**
	 * Consulted on every filtered read; null until setFilter is called.
	 */
	private IFilter filter;
	private PropertyMap selenaPropertyMap;

	/**
	 * {@inheritDoc}
	 */
	public Property addProperty(String name, String value) {
		// Adding is not filtered: the property is created in the wrapped map even if the filter
		// hides it afterwards.
		return getSelenaPropertyMap().addProperty(name, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canAddProperty(String name, String value) {
		return getSelenaPropertyMap().canAddProperty(name, value);
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean canSetPropertyValue(String name, String value) {
		boolean result = false;

		// A hidden property cannot be set through this view even when the wrapped map would allow
		// it.
		if (hasProperty(name)) {
			if (getSelenaPropertyMap().canSetPropertyValue(name, value)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public Property getProperty(String name) {
		Property property = null;

		Property temp = getSelenaPropertyMap().getProperty(name);
		if (temp != null) {
			// The filter is given this wrapper as the map, together with the wrapped property.
			if (getFilter().propertyAvailable(this, temp)) {
				property = temp;
			}
		}

		return property;
	}

	/**
	 * {@inheritDoc}
	 */
	public String getPropertyValue(String name) {
		String propertyValue = null;

		Property property = getProperty(name);
		if (property != null) {
			propertyValue = property.getValue();
		}

		return propertyValue;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasProperty(String name) {
		boolean result = false;

		Property property = getSelenaPropertyMap().getProperty(name);
		// Same visibility test as getProperty, written inline.
		if (property != null && getFilter().propertyAvailable(this, property)) {
			result = true;
		}

		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean hasPropertyValue(String name, String value) {
		boolean result = false;

		Property property = getProperty(name);
		if (property != null) {
			// A null stored value never matches, even when value is null; for example
			// hasPropertyValue(name, null) is false for a visible property whose value is null.
			if (property.getValue() != null && property.getValue().equals(value)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Not supported
	 */
	public PropertyEnumeration properties() {
		return null;
	}

	/**
	 * Not supported
	 */
	public PropertyEnumeration properties(String name) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Property setPropertyValue(String name, String value) {
		// Returns null and changes nothing, even when canSetPropertyValue reports true.
		return null;
	}

	public PropertyMap getSelenaPropertyMap() {
		return selenaPropertyMap;
	}

	/**
	 * Protected; subclasses set it through setSelenaElement.
	 */
	protected void setSelenaPropertyMap(PropertyMap selenaPropertyMap) {
		this.selenaPropertyMap = selenaPropertyMap;
	}

	/**
	 * {@inheritDoc}
	 */
	public IFilter getFilter() {
		return filter;
	}

	public void setFilter(IFilter filter) {
		this.filter = filter;
	}

}
