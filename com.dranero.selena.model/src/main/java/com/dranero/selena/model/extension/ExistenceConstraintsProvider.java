/*
 * Checks constraints on a named, typed child of an entity, signalling violation by throwing
 * ConstraintsViolationException.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;

public interface ExistenceConstraintsProvider extends Provider {
    public void checkConstraintsForUniqueName(Entity e,
                                              String name,
                                              Entity type)
        throws ConstraintsViolationException;
}
