package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Entity;

/**
 * Use to filter the container, element, property and link interface of model
 * elements which are immediately derived from entity and marks as entity. It
 * marks them to be used in another way as their structure indicates.
 * 
 * {@link com.dranero.selena.model.elements.Container},
 * {@link com.dranero.selena.model.elements.Entity},
 * {@link com.dranero.selena.model.elements.Element} and
 * {@link com.dranero.selena.model.elements.Link} are added on top of
 * {@link IFilteredElement} to cover specialise from entity.
 * 
 * @see com.dranero.selena.model.elements.Container
 * @see com.dranero.selena.model.elements.Element
 * @see com.dranero.selena.model.elements.Entity
 * @see com.dranero.selena.model.elements.Link
 */
public interface IFilteredEntity extends IFilteredElement, IFilteredContainer, IFilteredLink, Entity {

	/**
	 * Get related Selena Entity
	 */
	public abstract Entity getSelenaEntity();

}
