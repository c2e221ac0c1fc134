package com.dranero.selena.model.platform;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.enum_.StringEnumeration;

/**
 * instantiateProvider returns Object, so callers cast to the provider type; the three
 * is...Provider flags tell which kinds of provider this descriptor covers.
 */
public interface ProviderDescriptor
{
    public abstract Object instantiateProvider();

    public abstract boolean isEntityProvider();

    public abstract boolean isReferenceCollectionProvider();

    public abstract boolean isReferenceProvider();

    public abstract boolean isProviderApplicable(Model p0);

    public abstract boolean isProviderAssignableFrom(Class p0);

    public abstract StringEnumeration domains(Class p0);

    public abstract StringEnumeration subdomains(Class p0);

    public abstract StringEnumeration propertyNames(Class p0);

    public abstract StringEnumeration locations(Class p0);

    public abstract String getClassName();

    public abstract Object getProviderClassID();

}
