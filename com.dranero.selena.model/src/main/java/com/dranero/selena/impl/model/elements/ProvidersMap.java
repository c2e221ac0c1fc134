/*
 * Finds and instantiates the providers that apply to a model and a provider class, chosen by the
 * domain, subdomain, location and, optionally, property name of a unique name. A static registry
 * keeps one ProvidersMap per model and class. A second static registry keeps one provider object
 * per model and provider class ID, so all maps of a model share those objects. On first lookup,
 * reset loads the platform's provider descriptors into four key indices. A lookup intersects the
 * index lists, where entries under the empty key match any value, turns the resulting descriptors
 * into provider instances, and caches the list per unique name and property. remove(model)
 * notifies ModelAware providers and drops both registries' entries for that model.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ModelAware;
import com.dranero.selena.model.platform.ProviderDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ProvidersMap {
    /**
     * Returned for a null or deleted model; every lookup on it gives an empty list, and its reset
     * does nothing.
     */
    public static final ProvidersMap EMPTY_PROVIDERS_MAP = new EmptyProvidersMap();

    public ProvidersMap(Model model, Class clazz) {
        myModel = model;
        myClazz = clazz;
    }

    /**
     * Cache key built from the domain, subdomain and location of a unique name plus a property
     * name, with a null property stored as "", so null and empty property names share one entry.
     * Domain, subdomain and location must be non-null, because equals and hashCode call methods on
     * them.
     */
    private static class Key {
        public Key(UniqueName uniqueName, String property) {
            myDomain = uniqueName.getDomain();
            mySubDomain = uniqueName.getSubDomain();
            myLocation = uniqueName.getLocation();
            myPropertyName = property;
            if (property == null) {
                myPropertyName = "";
            }
        }

        public boolean equals(Object obj) {
            return (obj instanceof Key)
                && ((Key) obj).myDomain.equals(myDomain)
                && ((Key) obj).mySubDomain.equals(mySubDomain)
                && ((Key) obj).myLocation.equals(myLocation)
                && ((Key) obj).myPropertyName.equals(myPropertyName);
        }

        /**
         * Weighted sum over the same four fields that equals compares, so equal keys always hash
         * alike.
         */
        public int hashCode() {
            return 5 * myLocation.hashCode()
                + 7 * myDomain.hashCode()
                + 11 * mySubDomain.hashCode()
                + 13 * myPropertyName.hashCode()
                + 19;
        }

        private String myDomain;

        private String mySubDomain;

        private String myPropertyName;

        private String myLocation;
    }

    private static class EmptyProvidersMap extends ProvidersMap {

        private EmptyProvidersMap() {
            super(null, null);
        }

        public List allProviders() {
            return Collections.EMPTY_LIST;
        }

        public List providers(UniqueName domainUin, String propertyName) {
            return Collections.EMPTY_LIST;
        }

        public List providers(UniqueName domainUin) {
            return Collections.EMPTY_LIST;
        }

        public void reset() { }
    }

    /**
     * Creates the static registry lazily and returns the single ProvidersMap kept for this model
     * and class, creating it on the first request; repeated calls with the same pair return the
     * same object.
     */
    public static ProvidersMap get(Model model, Class clazz) {
        if (model != null && !model.isDeleted()) {
            if (ourModels == null) {
                ourModels = new HashMap();
            }
            Map mp = (Map) ourModels.get(model);
            if (mp == null) {
                mp = new HashMap();
                ourModels.put(model, mp);
            }
            ProvidersMap pm = (ProvidersMap) mp.get(clazz);
            if (pm == null) {
                pm = new ProvidersMap(model, clazz);
                mp.put(clazz, pm);
            }
            return pm;
        } else {
            return EMPTY_PROVIDERS_MAP;
        }
    }

    /**
     * Returns a fresh set of every ProvidersMap created for the model, or an empty list if none
     * was created.
     */
    public static Collection get(Model model) {
        if (ourModels != null && ourModels.containsKey(model)) {
            Set ret = new HashSet();
            Iterator it = ((Map) ourModels.get(model)).values().iterator();
            while (it.hasNext()) {
                ret.add(it.next());
            }
            return ret;
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Calls unregistered on each ModelAware provider instance created for the model before
     * discarding the instances, then drops the model's ProvidersMap entries. Nothing happens while
     * ourModels is still null, that is, before any ProvidersMap has been requested for a live
     * model.
     */
    public static void remove(Model model) {
        if (ourModels != null) {
            if (ourInstances != null && ourInstances.get(model) != null) {
                Iterator modelInstances = ((Map)ourInstances.get(model)).values().iterator();
                while (modelInstances.hasNext()) {
                    Object o = modelInstances.next();
                    if (o instanceof ModelAware) {
                        ((ModelAware)o).unregistered(model);
                    }
                }
                ourInstances.remove(model);
            }
            ourModels.remove(model);
        }
    }

    /**
     * Rebuilds the four indices from the platform's descriptors, keeping only those whose provider
     * is assignable to myClazz and that apply to myModel, and clears the union used by
     * allProviders. myCachedProviders is left as it is, so lists already cached by providers stay
     * cached.
     */
    public void reset() {
        myDomainDescriptors = new HashMap();
        mySubDomainDescriptors = new HashMap();
        myPropertyNameDescriptors = new HashMap();
        myLocationDescriptors = new HashMap();
        myAllDescriptors = null;
        for (Enumeration e = ModelPlugin.getDefault().getPlatform().providerDescriptors(); e.hasMoreElements(); ) {
            ProviderDescriptor descriptor = (ProviderDescriptor) e.nextElement();
            if ((descriptor.isProviderAssignableFrom(myClazz)) && (descriptor.isProviderApplicable(myModel))) {
                for (Enumeration ed = descriptor.domains(myClazz); ed.hasMoreElements(); ) {
                    Object domain = ed.nextElement();
                    addProviderDescriptor(myDomainDescriptors, descriptor, domain);
                }
                for (Enumeration es = descriptor.subdomains(myClazz); es.hasMoreElements(); ) {
                    Object subDomain = es.nextElement();
                    addProviderDescriptor(mySubDomainDescriptors, descriptor, subDomain);
                }
                for (Enumeration ep = descriptor.propertyNames(myClazz); ep.hasMoreElements(); ) {
                    Object propertyName = ep.nextElement();
                    addProviderDescriptor(myPropertyNameDescriptors, descriptor, propertyName);
                }
                for (Enumeration el = descriptor.locations(myClazz); el.hasMoreElements(); ) {
                    Object location = el.nextElement();
                    addProviderDescriptor(myLocationDescriptors, descriptor, location);
                }
            }
        }
    }

    /**
     * Maps a key to the list of descriptors registered under it; a descriptor is appended once for
     * each time the key occurs.
     */
    private static void addProviderDescriptor(Map mp, ProviderDescriptor descriptor, Object key) {
        if (!mp.containsKey(key)) {
            mp.put(key, new ArrayList());
        }
        ((Collection) mp.get(key)).add(descriptor);
    }

    /**
     * Builds the union of descriptors from the domain, subdomain and property-name indices once
     * per reset, then instantiates them on every call; descriptors present only in the location
     * index are not part of the union.
     */
    public List allProviders() {
        if (myDomainDescriptors == null) {
            reset();
        }
        if (myAllDescriptors == null) {
            myAllDescriptors = new HashSet();
            Iterator iteratorList;
            List list;
            for (iteratorList = myDomainDescriptors.values().iterator(); iteratorList.hasNext();) {
                list = (List) iteratorList.next();
                myAllDescriptors.addAll(list);
            }
            for (iteratorList = mySubDomainDescriptors.values().iterator(); iteratorList.hasNext();) {
                list = (List) iteratorList.next();
                myAllDescriptors.addAll(list);
            }
            for (iteratorList = myPropertyNameDescriptors.values().iterator(); iteratorList.hasNext();) {
                list = (List) iteratorList.next();
                myAllDescriptors.addAll(list);
            }
        }
        return instances(new ArrayList(myAllDescriptors), myClazz);
    }

    /**
     * Collects providers into a set, so descriptors that share a class ID yield one provider, and
     * the order of the returned list is not defined.
     */
    private List instances(List ior, Class clazz) {
        Set ret = new HashSet(ior.size());
        Iterator iterator = new InstanceIterator(ior.iterator(), clazz);
        while (iterator.hasNext()) {
            ret.add(iterator.next());
        }
        return new ArrayList(ret);
    }

    /**
     * Walks descriptors and yields their provider instances for the current model, looking one
     * element ahead: the constructor already fetches the first provider, and null marks the end.
     * An instance is taken from ourInstances when present; otherwise it is created, stored under
     * the descriptor's class ID, and told it is registered with the model.
     */
    private class InstanceIterator implements Iterator, Enumeration {

        public InstanceIterator(Iterator source, Class clazz) {
            mySource = source;
            myClazz = clazz;
            myNextObject = advance();
        }

        public Object nextElement() {
            return next();
        }

        public Object next() {
            Object result = myNextObject;
            myNextObject = advance();
            return result;
        }

        public boolean hasMoreElements() {
            return myNextObject != null;
        }

        public Object advance() {
            if (ourInstances == null) {
                ourInstances = new HashMap();
            }
            if (!ourInstances.containsKey(myModel)) {
                ourInstances.put(myModel, new HashMap());
            }
            Map instances = (Map) ourInstances.get(myModel);
            Object provider = null;
            while (mySource.hasNext()) {
                provider = null;
                ProviderDescriptor pd = (ProviderDescriptor) mySource.next();
                Object clazzID = pd.getProviderClassID();
                provider = instances.get(clazzID);
                if (provider != null) {
                    // A stored instance of the wrong type is logged as a warning and skipped, but
                    // it is not replaced.
                    if (!myClazz.isInstance(provider)) {
                        ClassCastException cce = new ClassCastException(myClazz.getName());
                        ModelPlugin.getDefault().getLog().log(
                                new Status(
                                        IStatus.WARNING,
                                        "com.dranero.selena.model",
                                        IStatus.OK,
                                        "provider: " + clazzID + " : ",
                                        cce));
                        provider = null;
                        continue;
                    }
                } else {
                    provider = pd.instantiateProvider();
                    // A new instance that is not of the requested type is skipped without being
                    // stored, so the next lookup instantiates it again.
                    if (!myClazz.isInstance(provider)) {
                        provider = null;
                        continue;
                    }
                    instances.put(clazzID, provider);
                    if (provider instanceof ModelAware) {
                        ((ModelAware)provider).registered(myModel);
                    }
                }
                // Stops at the first usable provider; if the source runs out first, provider is
                // null, which ends the iteration.
                break;
            }
            return provider;
        }

        public boolean hasNext() {
            return myNextObject != null;
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

        private Iterator mySource;

        private Object myNextObject;

        private Class myClazz;
    }

    /**
     * The cached list is stored and returned as the same object, so all callers share it.
     */
    public List providers(UniqueName domainUin) {
        List cached = getCached(domainUin, "");
        if (cached != null) {
            return cached;
        }
        if (myDomainDescriptors == null) {
            reset();
        }

        // Each index lookup returns a fresh list, so retainAll narrows only this working copy. For
        // example, a descriptor indexed under domain x, subdomain "" and location L matches domain
        // x, subdomain s, location L, because the "" entry matches any subdomain.
        List result = getDescriptorsForDomain(domainUin.getDomain());
        result.retainAll(getDescriptorsForSubDomain(domainUin.getSubDomain()));
        result.retainAll(getDescriptorsForLocation(domainUin.getLocation()));
        result = instances(result, myClazz);
        cache(domainUin, "", result);
        return result;
    }

    private List getDescriptorsForDomain(String domain) {
        return getDescriptorsByKey(myDomainDescriptors, domain);
    }

    private List getDescriptorsForSubDomain(String subDomain) {
        return getDescriptorsByKey(mySubDomainDescriptors, subDomain);
    }

    private List getDescriptorsForPropertyName(String propertyName) {
        return getDescriptorsByKey(myPropertyNameDescriptors, propertyName);
    }

    private List getDescriptorsForLocation(String location) {
        return getDescriptorsByKey(myLocationDescriptors, location);
    }

    /**
     * A null or empty property name falls back to the property-free lookup, whose cache entry it
     * shares. Otherwise the property-name index narrows the result further.
     */
    public List providers(UniqueName domainUin, String propertyName) {
        if (propertyName == null || propertyName.length() == 0) {
            return providers(domainUin);
        }
        // Results for a specific property are cached under their own key, separate from the
        // property-free entry.
        List cached = getCached(domainUin, propertyName);
        if (cached != null) {
            return cached;
        }
        if (myDomainDescriptors == null) {
            reset();
        }

        List result = getDescriptorsForDomain(domainUin.getDomain());
        result.retainAll(getDescriptorsForSubDomain(domainUin.getSubDomain()));
        result.retainAll(getDescriptorsForLocation(domainUin.getLocation()));
        result.retainAll(getDescriptorsForPropertyName(propertyName));
        result = instances(result, myClazz);
        cache(domainUin, propertyName, result);
        return result;
    }

    /**
     * Returns a new list holding the descriptors stored under the key plus those stored under "",
     * which act as wildcards. For the key "" that list is added twice, and the set in instances
     * removes the repeat.
     */
    private static List getDescriptorsByKey(Map m, Object key) {
        List result = new ArrayList();
        if (m.containsKey(key)) {
            result.addAll((Collection) m.get(key));
        }
        if (m.containsKey("")) {
            result.addAll((Collection) m.get(""));
        }
        return result;
    }

    private List getCached(UniqueName domainUin, String propertyName) {
        Object key = new Key(domainUin, propertyName);
        return (List) myCachedProviders.get(key);
    }

    private void cache(UniqueName domainUin, String propertyName, List result) {
        Object key = new Key(domainUin, propertyName);
        myCachedProviders.put(key, result);
    }

    /**
     * Provider lists per Key, filled by providers and not cleared by reset.
     */
    private Map myCachedProviders = new HashMap();

    private Map myDomainDescriptors;

    private Map mySubDomainDescriptors;

    private Map myLocationDescriptors;

    private Map myPropertyNameDescriptors;

    private Set myAllDescriptors;

    private Class myClazz;

    private Model myModel;

    /**
     * Model to a map from provider class to its ProvidersMap.
     */
    private static Map ourModels;

    /**
     * Model to a map from provider class ID to the provider instance shared by every ProvidersMap
     * of that model.
     */
    private static Map ourInstances;
}
