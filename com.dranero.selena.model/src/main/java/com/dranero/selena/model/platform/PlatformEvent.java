/*
 * Event passed to platform listeners; in this class both the added and the removed provider
 * descriptor lists are always empty.
 */
package com.dranero.selena.model.platform;

import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.Enumeration;
import java.util.EventObject;

public class PlatformEvent extends EventObject
{
    public PlatformEvent(Object source)
    {
        super(source);
    }

    public Enumeration addedProviderDescriptors()
    {
        // Both methods return the shared empty enumeration, so iterating either one yields
        // nothing.
        return EmptyEnumeration.getEnumeration();
    }

    public Enumeration removedProviderDescriptors()
    {
        return EmptyEnumeration.getEnumeration();
    }

}
