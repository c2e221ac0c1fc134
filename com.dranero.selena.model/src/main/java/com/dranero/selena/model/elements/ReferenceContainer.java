/*
 * Holds references to entities. addReference builds one from a template and is paired with
 * canAddReference, which takes the same arguments.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.enum_.ReferenceEnumeration;

public interface ReferenceContainer {
	public boolean canAddReference(Entity target, Reference template);
	public Reference	addReference(Entity target, Reference template);
	public ReferenceEnumeration references();
}
