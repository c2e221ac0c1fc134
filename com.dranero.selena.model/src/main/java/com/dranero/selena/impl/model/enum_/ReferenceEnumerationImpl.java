/*
 * Adapts InstantiatibleEnumeration, built from a ReferenceUniqueNameEnumeration and a
 * ReferenceInstantiator, to the ReferenceEnumeration interface.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;

public class ReferenceEnumerationImpl extends InstantiatibleEnumeration implements ReferenceEnumeration {


	/**
	 * Constructor
	 * @param uinEnum uin enum
	 * @param instantiator instantiator
	 */
	public ReferenceEnumerationImpl(ReferenceUniqueNameEnumeration uinEnum, ReferenceInstantiator instantiator) {
		super(uinEnum, instantiator);
	}
	
	// <interface ReferenceEnumeration>
	
	public Reference next() {
		// A null element passes the cast unchanged; any element that is not a Reference throws
		// ClassCastException.
		return (Reference) nextElement();
	}
	
	// </interface ReferenceEnumeration>
	
}
