/*
 * A placeholder reference collection built on the entity template. It refuses every
 * child-reference operation: adding is never allowed, addReference returns null, and the
 * enumeration of references is always empty.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.util.EmptyEnumeration;

public class ReferenceCollectionTemplateImpl extends EntityTemplateImpl
	implements ReferenceCollection {
	
	/**
	 * Only the model's unique name is kept; the entity template handles it.
	 */
	public ReferenceCollectionTemplateImpl(UniqueName modelUniqueName) {
		super(modelUniqueName);
	}

	public boolean canAddReference(Entity target, Reference template) {
		// templates don't have children
		return false;
	}
	
	public Reference addReference(Entity target, Reference template) {
		// templates don't have children
		return null;
	}
	
	public ReferenceEnumeration references() {
		// templates don't have children
		return EmptyEnumeration.getReferenceEnumeration();
	}
}
