/*
 * Abstract base for filtered containers that fulfils the Container contract from
 * IFilteredContainer only by redeclaring each creation, paste and enumeration operation as
 * abstract, so a concrete subclass must supply all of them. FilteredEntityImpl provides the same
 * operations itself without extending this class.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredContainer;

/**
 * Base class for filtered containers.
 */
public abstract class FilteredContainerImpl implements IFilteredContainer {

	/**
	 * Each can* method pairs with the create or paste method that takes the same arguments.
	 */
	public abstract boolean canCreateChildReferenceCollection(String name, ReferenceCollection template);

	public abstract ReferenceCollection createChildReferenceCollection(String name, ReferenceCollection template);

	public abstract boolean canPaste(Element source, Element target, boolean move);

	public abstract boolean canPaste(Element source);

	public abstract Element paste(Element source, Element target, boolean move);

	public abstract Element paste(Element source);

	public abstract boolean canCreateChildEntity(String name, Entity entity);

	public abstract Entity createChildEntity(String name, Entity entity);

	/**
	 * children and childEntities are declared separately; FilteredEntityImpl makes children simply
	 * return childEntities.
	 */
	public abstract EntityEnumeration children();

	public abstract ReferenceCollectionEnumeration childReferenceCollections();

	public abstract EntityEnumeration childEntities();
}
