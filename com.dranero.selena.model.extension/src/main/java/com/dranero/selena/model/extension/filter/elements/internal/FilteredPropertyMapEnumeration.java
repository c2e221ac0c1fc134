package com.dranero.selena.model.extension.filter.elements.internal;

import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.elements.IFilteredPropertyMap;

/**
 * 
 *         This class is an enumeration for filtered PropertyMap instances.
 */
public class FilteredPropertyMapEnumeration extends ObjectEnumeration {

	/**
	 * 
	 * Constructs this PropertyMapEnumeration instance.
	 * 
	 * @param maps
	 * 
	 *            <br>
	 *            </br>
	 * 
	 * @see ObjectEnumeration#ObjectEnumeration(Object[])
	 */
	public FilteredPropertyMapEnumeration(IFilteredPropertyMap[] maps) {
		super(maps);
	}

	/**
	 * Returns the next PropertyMap of this enumeration.
	 * 
	 * @return the next PropertyMap, or null if there are no more elements.
	 */
	public PropertyMap next() {
		PropertyMap map = null;
		if (hasMoreElements()) {
			// The cast relies on each IFilteredPropertyMap in the array also being a PropertyMap.
			// A null slot returns null, the same as exhaustion.
			map = (PropertyMap) nextElement();
		}
		return map;
	}

}
