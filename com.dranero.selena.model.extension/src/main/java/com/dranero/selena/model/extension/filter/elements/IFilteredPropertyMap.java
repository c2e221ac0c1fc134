package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.PropertyMap;

/**
 * Use to filter the property interface of specialized model elements and mark
 * them to be used in another way as their structure indicates.
 * 
 * @see com.dranero.selena.model.elements.PropertyMap
 */
public interface IFilteredPropertyMap extends PropertyMap, IFilteredObject {

	/**
	 * Get related Selena PropertyMap
	 */
	public abstract PropertyMap getSelenaPropertyMap();

}
