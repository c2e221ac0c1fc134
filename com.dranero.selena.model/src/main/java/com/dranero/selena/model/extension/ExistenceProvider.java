package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.UniqueName;

/**
 * Extends DeleteProvider, so every existence provider also answers delete and isDeleted.
 */
public interface ExistenceProvider extends DeleteProvider {
    /** Tests, whether an element represented by the parametrized
    * unique name
    * actually exists.
    */
    public boolean exists(UniqueName uniqueName);
}
