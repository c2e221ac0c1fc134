/*
 * Typed enumeration whose next method returns each item as a Reference.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.Reference;

import java.util.Enumeration;

public interface ReferenceEnumeration extends Enumeration {
    public Reference next();
}
