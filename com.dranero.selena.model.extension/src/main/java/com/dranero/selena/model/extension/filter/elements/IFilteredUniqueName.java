package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.UniqueName;

/**
 * Filtered unique name
 * 
 * @see com.dranero.selena.model.elements.UniqueName
 */
public interface IFilteredUniqueName extends IFilteredObject, UniqueName {

}
