/*
 * Describes a provider for callers. They can test which kinds of element it supplies, whether it
 * applies to a model and whether it can be assigned to a given provider interface. They can also
 * read its domains, subdomains, property names and locations for that interface, and create an
 * instance of it.
 */
package com.dranero.selena.model.platform;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.enum_.StringEnumeration;

public interface ProviderDescriptor
{
    /**
     * Returns Object, so callers cast the result to the provider interface they need.
     */
    public abstract Object instantiateProvider();

    public abstract boolean isEntityProvider();

    public abstract boolean isReferenceCollectionProvider();

    public abstract boolean isReferenceProvider();

    public abstract boolean isProviderApplicable(Model model);

    public abstract boolean isProviderAssignableFrom(Class providerInterface);

    public abstract StringEnumeration domains(Class providerInterface);

    public abstract StringEnumeration subdomains(Class providerInterface);

    public abstract StringEnumeration propertyNames(Class providerInterface);

    public abstract StringEnumeration locations(Class providerInterface);

    public abstract String getClassName();

    public abstract Object getProviderClassID();

}
