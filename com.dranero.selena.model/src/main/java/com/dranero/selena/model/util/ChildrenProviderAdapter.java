/*
 * Abstract base that joins children and existence providers. Subclasses supply the applicability,
 * child-listing, deletion-state and existence checks; creating names and deleting are refused by
 * default.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.ChildrenProvider;
import com.dranero.selena.model.extension.ExistenceProvider;

public abstract class ChildrenProviderAdapter implements ChildrenProvider, ExistenceProvider
{
    public abstract boolean isChildrenProviderApplicable(Entity e);

    public abstract UniqueNameEnumeration children(Entity e);

    public abstract boolean exists(String p0);

    /**
     * Refuses creation by default, and createUniqueName then returns null, so override the two
     * methods together.
     */
    public boolean canCreateUniqueName(Entity pe, String childClass)
    {
        return false;
    }

    public UniqueName createUniqueName(Entity pe, String childClass)
    {
        return null;
    }

    public abstract boolean isDeleteProviderApplicable(Element e);

    public abstract boolean isDeleted(Element e);

    /**
     * Refuses deletion by default, and delete does nothing, so override them as a pair.
     */
    public boolean canDelete(Element e)
    {
        return false;
    }

    public void delete(Element e)
    {
    }

    /**
     * A second existence check that takes a UniqueName rather than a String; subclasses implement
     * both overloads.
     */
    public abstract boolean exists(UniqueName uniqueName);

}
