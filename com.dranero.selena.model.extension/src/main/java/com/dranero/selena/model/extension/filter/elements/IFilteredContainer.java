package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Container;

/**
 * Offers the same interface as the filtered class only that you cannot navigate
 * tree to non filtered model elements
 * 
 * @see com.dranero.selena.model.elements.Container
 */
public interface IFilteredContainer extends Container {

}
