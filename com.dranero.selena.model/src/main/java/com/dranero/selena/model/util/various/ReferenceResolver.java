/*
 * Maps a Reference to its Entity, returning null for a null reference instead of calling through
 * it.
 */
package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;

/**
 * Can resolve the reference. 
 * 
 */
public class ReferenceResolver 
{
    public static Entity resolve(Reference reference) 
    {
    	if (reference == null) {
    		return null;
    	}
        return reference.getEntity();
    }
}
