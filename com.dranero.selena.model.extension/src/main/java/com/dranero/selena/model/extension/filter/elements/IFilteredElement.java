package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Element;

/**
 * Use to filter the element and property interface of specialized model
 * elements and mark them to be used in another way as their structure indicates
 * 
 * @see com.dranero.selena.model.elements.Element
 */
public interface IFilteredElement extends IFilteredPropertyMap, Element {

	/**
	 * Get related Selena Element
	 */
	public abstract Element getSelenaElement();

}
