/*
 * Maps a reference to its container's ReferenceUniqueName; it does not extend Provider.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceUniqueName;

public interface ReferenceParentProvider {
    public ReferenceUniqueName getReferenceContainerUniqueName(Reference element);
}
