/*
 * An element that points at an entity, sits in a reference container and can itself hold
 * references.
 */
package com.dranero.selena.model.elements;

public interface Reference extends Element, ReferenceContainer {
	public Entity getEntity();
	public ReferenceContainer getReferenceContainer();
}
