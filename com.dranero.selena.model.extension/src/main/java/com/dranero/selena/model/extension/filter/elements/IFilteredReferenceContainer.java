package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.ReferenceContainer;

/**
 * Use to filter the reference container interface of specialized model elements
 * and mark them to be used in another way as their structure indicates.
 * 
 * @see com.dranero.selena.model.elements.ReferenceContainer
 */
public interface IFilteredReferenceContainer extends IFilteredObject, ReferenceContainer {

}
