/*
 * Unique name of a reference that also gives the unique name it refers to.
 */
package com.dranero.selena.model.elements;

public interface ReferenceUniqueName extends UniqueName {
	public UniqueName getReferencedUniqueName();
}
