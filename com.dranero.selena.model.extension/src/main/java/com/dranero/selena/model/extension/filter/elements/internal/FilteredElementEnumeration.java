package com.dranero.selena.model.extension.filter.elements.internal;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredElement;

/**
 * 
 *         This class is an enumeration for filtered Element instances.
 */
public class FilteredElementEnumeration extends ObjectEnumeration implements
		ElementEnumeration {

	/**
	 * 
	 * Constructs this ElementEnumeration instance.
	 * 
	 * @param elements
	 * 
	 *            <br>
	 *            </br>
	 * 
	 * @see ObjectEnumeration#ObjectEnumeration(Object[])
	 */
	public FilteredElementEnumeration(IFilteredElement[] elements) {
		super(elements);
	}

	/**
	 * Returns null once the array is used up, so null ends iteration. No cast is needed because
	 * IFilteredElement is assignable to Element.
	 */
	public Element next() {
		IFilteredElement filteredElement = null;
		if (hasMoreElements()) {
			filteredElement = (IFilteredElement) nextElement();
		}
		return filteredElement;
	}

}
