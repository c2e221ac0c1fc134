/*
 * Helpers over references. getReferencedUin takes the target name out of a reference's
 * ReferenceUniqueName. findReference searches a collection depth-first, going into references that
 * are themselves containers, and returns the first reference whose entity has the given unique
 * name.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;

public class ReferencesUinSupport
{
    public static UniqueName getReferencedUin(Reference reference)
    {
        // A reference whose name is not a ReferenceUniqueName fails this assertion before the cast
        // is tried.
        Assert.isLegal(
            reference.getUniqueName() instanceof ReferenceUniqueName,
            "wrong instance of reference unique name");
        ReferenceUniqueName rUIN = (ReferenceUniqueName)reference.getUniqueName();
        return rUIN.getReferencedUniqueName();
    }

    /**
     * Find reference of <code>entity</code> in <code>collection</code>
     *
     * @param collection
     * @param entity
     * 
     * @return The reference of <code>entity</code> if it is found
     *         null otherwise
     */
    public static Reference findReference(ReferenceCollection collection, Entity entity)
    {
        // Only containers expose references here, so any other collection yields null.
        if (collection instanceof ReferenceContainer)
        {
            return findReference((ReferenceContainer)collection, entity.getUniqueName());
        }

        return null;
    }

    private static Reference findReference(ReferenceContainer container, UniqueName entityUniqueName)
    {
        Reference result = null;
        ReferenceEnumeration references = container.references();

        while (result == null && references.hasMoreElements())
        {
            Reference reference = references.next();

            if (entityUniqueName.equals(reference.getEntity().getUniqueName()))
            {
                result = reference;
                break;
            }

            if (reference instanceof ReferenceContainer)
            {
                // A match found in a nested container sets result, and the loop condition then
                // stops the outer scan; a miss leaves null and the scan moves to the next sibling.
                // Example: a container holding [r1 -> container [r2 matches], r3] checks r1, goes
                // into it, finds r2 and never visits r3.
                result = findReference((ReferenceContainer)reference, entityUniqueName);
            }
        }

        return result;
    }

}
