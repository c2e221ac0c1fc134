package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

/** Interface declaring that the entity will have children, i.e.
 *  that the entity plays the role of <code>Reference</code>
 *  and/or <code>ReferenceCollectionContainer</code>.
*/
public interface ChildrenProvider extends Provider {
    /** Tests, whether the entity is applicable by the provider.
     * Only applicable entities will be further used by other methods
     * of the provider.
    */
    public boolean isChildrenProviderApplicable(Entity e);
    /** Returns enumeration listing children of the entity
    */
    public UniqueNameEnumeration children(Entity e);
}
