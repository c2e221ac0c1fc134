package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;

public interface ReferenceProvider extends Provider {
    public boolean isReferenceProviderApplicable(ReferenceContainer referrer);
    public ReferenceUniqueNameEnumeration references(ReferenceContainer referrer);
    /**
     * This is the guard for addReference. Call it with the same referrer, reference and referee,
     * whose allowed kinds are listed at addReference.
     */
    public boolean canAddReference(ReferenceContainer referrer,
                                   Reference reference,
                                   Entity referee);
    // argument referee can be of type Entity, Reference, or ReferenceCollection
    // The added reference may not be recursively pointing to the one it is attached to.
    public ReferenceUniqueName addReference(ReferenceContainer referrer,
                                            Reference reference,
                                            Entity referee);
}
