package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceUniqueName;

/**
 * Abstract class which aggregate instantiate method
 *
 */
public abstract class ReferenceInstantiator implements InstantiatibleEnumeration.Instantiator {

	/**
	 * Instantiate Reference from ReferenceUin
	 * @param referenceUIN unique name of reference which must be instantiate
	 * @return instantiated Reference object or null
	 */
	public abstract Reference instantiateReference(ReferenceUniqueName referenceUIN);

	
	/**
	 * 
	 * @see InstantiatibleEnumeration.Instantiator#instantiate(java.lang.Object)
	 */
	public Object instantiate(Object uin) {
		// Only ReferenceUniqueName inputs are instantiated; any other object, including null,
		// yields null instead of an exception.
		if (uin instanceof ReferenceUniqueName) {
			return instantiateReference((ReferenceUniqueName) uin);
		}
		return null;
	}
	
}
