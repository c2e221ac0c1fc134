package com.dranero.selena.model.extension.filter.elements.internal;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredEntity;

/**
 * 
 *         This class is an enumeration for filtered Entity instances.
 */
public class FilteredEntityEnumeration extends ObjectEnumeration implements
		EntityEnumeration {

	/**
	 * 
	 * Constructs this EntityEnumeration instance.
	 * 
	 * @param entitys
	 * 
	 *            <br>
	 *            </br>
	 * 
	 * @see ObjectEnumeration#ObjectEnumeration(Object[])
	 */
	public FilteredEntityEnumeration(IFilteredEntity[] entitys) {
		super(entitys);
	}

	/**
	 * Returns null once all entities are consumed. The cast throws ClassCastException if an array
	 * slot holds something that is not an Entity.
	 */
	public Entity next() {
		Entity filteredEntity = null;
		if (hasMoreElements()) {
			filteredEntity = (Entity) nextElement();
		}
		return filteredEntity;
	}

}
