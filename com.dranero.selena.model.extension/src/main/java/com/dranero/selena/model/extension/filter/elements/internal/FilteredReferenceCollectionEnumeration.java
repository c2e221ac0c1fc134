package com.dranero.selena.model.extension.filter.elements.internal;

import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredReferenceCollection;

/**
 * 
 *         This class is a enumeration for filtered ReferenceCollection
 *         instances.
 */
public class FilteredReferenceCollectionEnumeration extends ObjectEnumeration
		implements ReferenceCollectionEnumeration {

	/**
	 * 
	 * Constructs this ReferenceCollectionEnumeration instance.
	 * 
	 * @param collections
	 * 
	 *            <br>
	 *            </br>
	 * 
	 * @see ObjectEnumeration#ObjectEnumeration(Object[])
	 */
	public FilteredReferenceCollectionEnumeration(
			IFilteredReferenceCollection[] collections) {
		super(collections);
	}

	/**
	 * Returns null when none remain. A null entry in the array also yields null, so callers cannot
	 * tell it from the end.
	 */
	public ReferenceCollection next() {
		ReferenceCollection collection = null;
		if (hasMoreElements()) {
			collection = (ReferenceCollection) nextElement();
		}
		return collection;
	}

}
