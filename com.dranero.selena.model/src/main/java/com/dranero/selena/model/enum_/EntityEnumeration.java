/*
 * Typed enumeration whose next method returns each item as an Entity.
 */
package com.dranero.selena.model.enum_;

import com.dranero.selena.model.elements.Entity;

import java.util.Enumeration;

public interface EntityEnumeration extends Enumeration {
    public Entity next();
}
