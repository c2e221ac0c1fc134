/*
 * Reference view built on FilteredElementImpl: properties are read through the inherited filter,
 * while the reference side is disabled, with getEntity and getReferenceContainer returning null,
 * canAddReference false, and addReference and references returning null.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredReference;

/**
 * Filtered reference.
 */
public class FilteredReferenceImpl extends FilteredElementImpl implements IFilteredReference {

	/**
	 * Not supported
	 */
	public Entity getEntity() {
		// Null even when the wrapped element is a reference with a target entity, since nothing is
		// delegated.
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceContainer getReferenceContainer() {
		return null;
	}

	/**
	 * Not supported
	 */
	public boolean canAddReference(Entity entity, Reference template) {
		return false;
	}

	/**
	 * Not supported
	 */
	public Reference addReference(Entity entity, Reference referenceTemplate) {
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceEnumeration references() {
		return null;
	}

}
