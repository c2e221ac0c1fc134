/*
 * Typed enumeration whose next method returns each item as a ReferenceUniqueName.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.ReferenceUniqueName;

import java.util.Enumeration;

public interface ReferenceUniqueNameEnumeration extends Enumeration {
    public ReferenceUniqueName next();
}
