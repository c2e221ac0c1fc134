/*
 * Typed enumeration whose next method returns each item as an Element.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.Element;

import java.util.Enumeration;

public interface ElementEnumeration extends Enumeration {
    public Element next();
}
