package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Reference;

/**
 * Use to filter the element, reference and referencecontainer interface of
 * model elements which are derived from reference and marked as reference. It
 * marks them to be used in another way as their structure indicates.
 * 
 * {@link com.dranero.selena.model.elements.Reference} and
 * {@link com.dranero.selena.model.elements.ReferenceContainer} are added on top
 * of {@link IFilteredElement} to cover reference specials.
 * 
 * @see com.dranero.selena.model.elements.Element
 * @see com.dranero.selena.model.elements.Reference
 * @see com.dranero.selena.model.elements.ReferenceContainer
 */
public interface IFilteredReference extends IFilteredElement, IFilteredReferenceContainer, Reference {

}
