package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.ReferenceCollection;

/**
 * Use to filter the container, element, property, link and reference container
 * interface of specialized model elements and mark them to be used in another
 * way as their structure indicates.
 * 
 * {@link com.dranero.selena.model.elements.Container},
 * {@link com.dranero.selena.model.elements.Entity},
 * {@link com.dranero.selena.model.elements.Element},
 * {@link com.dranero.selena.model.elements.Link} and
 * {@link com.dranero.selena.model.elements.ReferenceContainer} are added on top
 * of {@link IFilteredElement} to cover referencecollection specials.
 * 
 * @see com.dranero.selena.model.elements.Container
 * @see com.dranero.selena.model.elements.Element
 * @see com.dranero.selena.model.elements.Entity
 * @see com.dranero.selena.model.elements.Link
 * @see com.dranero.selena.model.elements.PropertyMap
 * @see com.dranero.selena.model.elements.ReferenceCollection
 * @see com.dranero.selena.model.elements.ReferenceContainer
 */
public interface IFilteredReferenceCollection extends IFilteredEntity, IFilteredContainer, ReferenceCollection {

}
