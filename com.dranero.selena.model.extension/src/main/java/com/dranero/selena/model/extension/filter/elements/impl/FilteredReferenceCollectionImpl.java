/*
 * Reference collection view built on FilteredEntityImpl, so property and child-entity reads keep
 * the inherited filter checks, while its own reference operations are disabled: canAddReference is
 * false, and addReference and references return null.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredReferenceCollection;

/**
 * Filtered reference collection.
 */
public class FilteredReferenceCollectionImpl extends FilteredEntityImpl implements IFilteredReferenceCollection {

	/**
	 * Not supported
	 */
	public boolean canAddReference(Entity entity, Reference referenceTemplate) {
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
		// Null rather than an empty enumeration of references.
		return null;
	}

}
