/*
 * Typed enumeration whose next method returns each item as a ReferenceCollection.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.ReferenceCollection;

import java.util.Enumeration;

public interface ReferenceCollectionEnumeration extends Enumeration {
    public ReferenceCollection next();
}
