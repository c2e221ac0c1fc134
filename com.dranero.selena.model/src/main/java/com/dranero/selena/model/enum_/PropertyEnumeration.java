/*
 * Typed enumeration whose next method returns each item as a Property.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.Property;

import java.util.Enumeration;

public interface PropertyEnumeration extends Enumeration {
    public Property next();
}
