package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Property;

/**
 * Filtered property
 * 
 * @see com.dranero.selena.model.elements.Property
 */
public interface IFilteredProperty extends Property, IFilteredObject {

}
