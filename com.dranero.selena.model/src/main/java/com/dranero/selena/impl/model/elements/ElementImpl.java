/*
 * Provides a model element whose parent, deletion and property behaviour comes from extension
 * providers that ProvidersMap finds by the element's unique name, and often by property name. Most
 * public operations follow one pattern. ModelMetrics brackets the call, the matching providers are
 * fetched, and CycleWatcher hands out an operation watcher. The providers are tried in list order:
 * failures are logged and skipped, and the watcher is disposed in a finally block. Getters often
 * stop at the first answer, while setters let every willing provider act. Single values, value
 * lists, the "$metaclass" value and the parent are cached and dropped when ModelImpl reports a
 * model update since they were cached, or after a property is set or added.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.CompositeEnumeration;
import com.dranero.selena.impl.model.enum_.CompositePropertyEnumeration;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.extension.ConstraintsViolationException;
import com.dranero.selena.model.extension.DeleteProvider;
import com.dranero.selena.model.extension.ObjectPropertyProvider;
import com.dranero.selena.model.extension.ParentProvider;
import com.dranero.selena.model.extension.PropertyConstraintsProvider;
import com.dranero.selena.model.extension.PropertyGetProvider;
import com.dranero.selena.model.extension.PropertySetProvider;
import com.dranero.selena.model.extension.PropertyUniqueNameProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;
import com.dranero.selena.model.util.PropertyAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IAdaptable;

/**
 * Works as an IAdaptable with no adapters. Its equality is by object identity, not by unique name.
 */
public class ElementImpl implements Element, IAdaptable {
    private Boolean myIsDeleted;
    /**
     * Cached value of the "$metaclass" property, kept apart from the value map. Null means not
     * cached. It is reset only by setPropertyValue on "$metaclass".
     */
    private String myMetaclass;
    /**
     * Key used for every provider lookup. getParent also compares it with the model's unique name
     * to recognise the model itself.
     */
    private UniqueName uniqueName;
    /**
     * Unique name of the cached parent. It starts as the constructor's parentUin and is replaced
     * by cacheParent. Null means no parent is cached.
     */
    private UniqueName myParentUin;
    private UniqueName modelUin = null;
    /**
     * Maps a property name to the single String value found by getPropertyValue. A null value may
     * be stored, and containsKey still reports it as cached.
     */
    private HashMap myPropertyValueMap;
    /**
     * Maps a property name to the Collection that properties(String) gathered. It is always
     * created and dropped together with myPropertyValueMap.
     */
    private HashMap myPropertyValuesMap;
    /**
     * Creation time shared by both value maps. It is set only when the maps are created, not on
     * later puts, so every entry is judged against that first moment.
     */
    private long myCachedValuesMapCreationTime;
    /**
     * Time the parent cache was last filled. isParentCached compares it with the model's last
     * update.
     */
    private long myParentCachedTime;
    private Model model;
    /**
     * Resolved parent entity. It may be null while myParentUin is set, as right after
     * construction, and getCachedParent then looks the entity up by name.
     */
    private Entity myParent;

    /**
     * Description from the last constraint violation found by checkPropertyConstraints. Null when
     * the latest check passed.
     */
    private String lastConstraintDescription = null;

    /**
     * Same as the four-argument constructor with a null initialShapeType.
     */
    public ElementImpl(UniqueName uniqueName, UniqueName modelUin, UniqueName parentUin){
        this(uniqueName, modelUin, parentUin, null);
    }

    public ElementImpl(UniqueName uniqueName, UniqueName modelUin, UniqueName parentUin, String initialShapeType){
        this.uniqueName = uniqueName;
        // Resolves the model through ModelAccess by its unique name. If it is null and this is not
        // a Model, isDeleted reports true from then on.
        this.model = ModelAccess.getModel(modelUin);
        if (this.model == null && this instanceof Model){
            // it can be for ModelImpl, which otherwise does not have its ModelImpl in ModelAccess
            this.model = (Model)this;
        }
        this.myParentUin = parentUin;
        // Stamping the time now makes the given parentUin count as a cached parent until the model
        // reports an update after this moment.
        this.myParentCachedTime = System.currentTimeMillis();
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getModel()
     */
    public final Model getModel(){
        return this.model;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getUniqueName()
     */
    public UniqueName getUniqueName(){
        return this.uniqueName;
    }
    
    /**
     * Identity comparison: two ElementImpl objects with the same unique name are not equal. This
     * agrees with the identity-based hashCode below.
     */
    public boolean equals(Object that) {
    	return that == this;
    }
    public final int hashCode() {
    	// Uses the identity hash so it stays consistent with the identity-based equals.
    	return System.identityHashCode(this);
    }
    /* 
     * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
     */
    public Object getAdapter(Class adapter) {
        // Returns null for every requested adapter class.
        return null;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getParent()
     */
    public Entity getParent(){
        // The parent is resolved in this order. A deleted element gets null. Next comes the
        // validated cache. Then ParentProviders are asked, and the first non-null unique name is
        // looked up in the model. If no provider answers, the model itself becomes the parent,
        // unless this element is the model.
        ModelMetrics.start("getParent");

        if (isDeleted()) {
            ModelMetrics.stop("getParent");
            return null;
        }

        // check cache
        Entity result = getCachedParent();
        if (result != null){
            ModelMetrics.stop("getParent");
            return result;
        }
        
        UniqueName parentUin = null;
        List providers = getParentProviders();
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.ElementWatcher.METHOD_GETPARENT, null, providers.size());
        // Without a watcher no provider is asked, and the call returns the null result.
        if (watcher == null) {
            ModelMetrics.stop("getParent");
            return result;
        }
        try {
			// The no-argument lock covers the whole operation. Unlike the property getters, there
			// is no per-provider isLocked check in this loop.
			watcher.lock();
            ParentProvider provider = null;
            int size = providers.size();
            // The loop ends at the first provider that returns a non-null name. A provider that
            // throws is logged, and the next one is tried.
            for (int i = 0; parentUin == null && i < size; i++){
                try {
                    provider = (ParentProvider)providers.get(i);
                    parentUin = provider.getParentUniqueName(this);
                } catch (Throwable t) {
                    // ignore
                    ModelPlugin.log(t);
                }
            }
        } finally {
        	watcher.dispose();
        }

        if (parentUin != null) {
            // findEntity may give null. cacheParent(null) then clears both parent fields, and the
            // method ends up returning null.
            cacheParent(getModel().findEntity(parentUin));
        } else {
            // Only the model itself, whose unique name equals the model's, is left without a
            // fallback parent.
            if (!this.uniqueName.equals(getModelUin())){
                cacheParent(getModel());
            }
        }
        ModelMetrics.stop("getParent");
        // Reading back through getCachedParent, not the field, re-applies the deletion and
        // model-update checks to the entity just cached.
        return getCachedParent();
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#delete()
     */
    public void delete(){
        // Delegates to Implementation.delete with the delete providers registered for this
        // element's unique name.
        ModelMetrics.start("delete");
        // clean deleted flag cache
        // modules may provide isDelted like Base, in that case cache can be wrong! 
        myIsDeleted = null;
        Implementation.delete(this, getDeleteProviders());
        ModelMetrics.stop("delete");
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#canDelete()
     */
    public boolean canDelete(){
        ModelMetrics.start("canDelete");
        // The decision comes from Implementation.canDelete over the same delete providers that
        // delete uses.
        boolean result = Implementation.canDelete(this, getDeleteProviders());
        ModelMetrics.stop("canDelete");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#isDeleted()
     */
    public boolean isDeleted(){
        ModelMetrics.start("isDeleted");

        boolean result = false;
        // An element without a model counts as deleted. Otherwise the answer comes from the delete
        // providers on every call, with no caching.
        if (getModel() != null) {
            result = Implementation.isDeleted(this, getDeleteProviders());
        } else {
        	result = true;
        }

        ModelMetrics.stop("isDeleted");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getProperty(java.lang.String)
     */
    public Property getProperty(String propertyName){
        // Returns the first non-null Property from an applicable get provider. Providers the
        // watcher reports as locked are skipped. Each one is locked only while its own call runs,
        // and unlocked in finally.
        ModelMetrics.start("getProperty");
        Property result = null;
        List providers = getPropertyGetProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_GETPROPERTY, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("getProperty");
            return result;
        }
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            // A provider that is not applicable, returns null or throws leaves result null, so the
            // loop goes on to the next provider.
            for (int i = 0; result == null && i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.getProperty(this, propertyName);
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
            watcher.dispose();
        }
        ModelMetrics.stop("getProperty");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getPropertyValue(java.lang.String)
     */
    public String getPropertyValue(String propertyName) {
    	// Cached values are raw provider answers. Policy.propertyValueFor is applied on return on
    	// both the cached and the uncached path.
    	ModelMetrics.start("getPropertyValue");

        String result = null;
        // This is true also for a cached null, so a property no provider answered is not asked
        // again until the cache is dropped.
        if (isPropertyValueCached(propertyName)){
            result = getCachedPropertyValue(propertyName);
            ModelMetrics.stop("getPropertyValue");
            return Policy.propertyValueFor(propertyName, result);
        }

        List providers = getPropertyGetProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_GETPROPERTYVALUE, propertyName, providers.size());
        // This early return skips both the caching and Policy.propertyValueFor, and returns a
        // plain null.
        if (watcher == null) {
        	ModelMetrics.stop("getPropertyValue");
            return result;
        }
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            // Stops at the first non-null value. Example: the first provider is not applicable and
            // the second returns "A". Then "A" is cached, passed through Policy and returned, and
            // a second call reads "A" from the map without asking providers.
            for (int i = 0; result == null && i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.getPropertyValue(this, propertyName);
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
            watcher.dispose();
        }
        // The value is cached even when null, so the lookup is not repeated for a missing value.
        cachePropertyValue(propertyName, result);

        ModelMetrics.stop("getPropertyValue");
        return Policy.propertyValueFor(propertyName, result);
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#hasProperty(java.lang.String)
     */
    public boolean hasProperty(String propertyName){
        // Yields true as soon as one applicable provider answers true. A false answer does not end
        // the loop, so later providers still get asked.
        ModelMetrics.start("hasProperty");

        boolean result = false; 
        List providers = getPropertyGetProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_HASPROPERTY, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("hasProperty");
            return result;
        }
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            for (int i = 0; !result && i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.hasProperty(this, propertyName);
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
            watcher.dispose();
        }

        ModelMetrics.stop("hasProperty");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#hasPropertyValue(java.lang.String, java.lang.String)
     */
    public boolean hasPropertyValue(String propertyName, String propertyValue) {
        // Same first-true search as hasProperty, but each provider checks the specific name and
        // value pair.
        ModelMetrics.start("hasPropertyValue");

        boolean result = false; 
        List providers = getPropertyGetProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_HASPROPERTYVALUE, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("hasPropertyValue");
            return result;
        }
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            for (int i = 0; !result && i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.hasPropertyValue(this, propertyName, propertyValue);
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
            watcher.dispose();
        }
    
        ModelMetrics.stop("hasPropertyValue");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#properties()
     */
    public PropertyEnumeration properties(){
        // Unlike the single-value getters, every applicable provider contributes. Their
        // enumerations are chained into one composite, which is created only when the first
        // applicable provider is met.
        ModelMetrics.start("properties()");
        List providers = getPropertyGetProviders();
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_PROPERTIES, null, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("properties()");
            return EmptyEnumeration.getPropertyEnumeration();
        }
        CompositePropertyEnumeration result = null;
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            for (int i = 0; i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        // Applicability is tested with a null property name, since this form lists
                        // all properties of the element.
                        if (provider.isPropertyProviderApplicable(this, null)){
                            if (result == null){
                                result = new CompositePropertyEnumeration();
                            }
                            result.add(provider.properties(this));
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
            watcher.dispose();
        }
        ModelMetrics.stop("properties()");
        // Returns the shared empty enumeration when no provider applied, never null.
        return (result == null 
                ? EmptyEnumeration.getPropertyEnumeration()
                : result
               );
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#properties(java.lang.String)
     */
    public PropertyEnumeration properties(String propertyName){
        // Gathers the property entries for one name from all applicable providers, and caches them
        // as a list in myPropertyValuesMap. If no watcher is given, it returns empty without
        // looking at the cache.
        ModelMetrics.start("properties(...)");
        List providers = getPropertyGetProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_PROPERTIES, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("properties(...)");
            return EmptyEnumeration.getPropertyEnumeration();
        }
        
        if (isPropertyValuesCached(propertyName)){
        	// The early return bypasses the try/finally below, so the watcher must be disposed
        	// here by hand.
        	watcher.dispose();
            PropertyEnumeration r = getCachedPropertyValues(propertyName); 
            ModelMetrics.stop("properties(...)");
            return r;
        }

        PropertyEnumeration result = null;
        // Entries are copied into a list because a provider's enumeration can be read only once.
        // The list can be cached and enumerated again on later calls.
        Collection toCache = new ArrayList();
        try {
            int size = providers.size();
            PropertyGetProvider provider = null;
            PropertyEnumeration propertyEnumeration = null;
            for (int i = 0; i < size; i++){
                provider = (PropertyGetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                        	propertyEnumeration = provider.properties(this, propertyName);
                			// A provider that applies but returns a null enumeration adds nothing.
                			if (propertyEnumeration != null){
                                while(propertyEnumeration.hasMoreElements()){
                                    toCache.add(propertyEnumeration.next());
                                }
                            }
                        }
                    } catch (Throwable t) {
                        // ignore
                        ModelPlugin.log(t);
                    } finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
        	watcher.dispose();
        }
        // The list is cached even when empty, so an empty answer is reused as well.
        cachePropertyValues(propertyName, toCache);
        result = EnumerationConverter.toPropertyEnumeration(toCache.iterator());

        ModelMetrics.stop("properties(...)");
        return result == null 
        		? EmptyEnumeration.getPropertyEnumeration()
        		: result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#canSetPropertyValue(java.lang.String, java.lang.String)
     */
    public boolean canSetPropertyValue(String propertyName, String propertyValue){
        // Checks run in this order. More than one applicable unique-name provider yields false. A
        // constraint violation yields false and records its description. Then the set providers
        // are asked until one answers true, and only after that the unique-name provider.
        ModelMetrics.start("canSetPropertyValue");
        boolean result = false;
        List providers = getPropertySetProviders(propertyName);
        PropertyUniqueNameProvider uinProvider = null;
        try {
            uinProvider = getThePropertyUniqueNameProvider(propertyName);
        } catch (PropertyUniqueNameProviderException severalProviders){
            ModelPlugin.log(severalProviders);
            ModelMetrics.stop("canSetPropertyValue");
            return false;
        }

		// This also resets lastConstraintDescription, or fills it with the new violation.
		if (!checkPropertyConstraints(propertyName, propertyValue)) {
			ModelMetrics.stop("canSetPropertyValue");
			return result;
		}

		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.PropertyMapWatcher.METHOD_CANSETPROPERTYVALUE, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("canSetPropertyValue");
            return result;
        }
        try {
            PropertySetProvider provider = null;
            int size = providers.size();
            for (int i = 0; !result && i < size; i++){
                provider = (PropertySetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                    watcher.lock(provider);
                    try {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.canSetPropertyValue(this, propertyName, propertyValue);
                        }
                    } catch (Throwable t) {
                        // ignore this specific provider
                        ModelPlugin.log(t);
					} finally {
                        watcher.unlock(provider);
                    }
                }
            }
            // The unique-name provider is asked only when no ordinary set provider allowed the
            // value, and only when it is not locked.
            if (!result && uinProvider != null && !watcher.isLocked(uinProvider)){
                watcher.lock(uinProvider);
                try {
	                if (uinProvider.isPropertyProviderApplicable(this, propertyName)){
	                    result = uinProvider.canSetPropertyValue(this, propertyName, propertyValue);
	                }
                } catch (Throwable t) {
                    // ignore
                    ModelPlugin.log(t);
                } finally {
                    watcher.unlock(uinProvider);
                }
            }
        } finally {
            watcher.dispose();
        }
        ModelMetrics.stop("canSetPropertyValue");
        return result;
    }

	/*
	 * @see com.dranero.selena.model.elements.Element#setPropertyValue(java.lang.String, java.lang.String)
	 */
	public Property setPropertyValue(String propertyName, String propertyValue) {
		// Unlike the can-methods, every applicable set provider that accepts the value writes it,
		// not just the first. The unique-name provider then may return a new UniqueName, which
		// marks a rename and decides what is returned.
		ModelMetrics.start("setPropertyalue");

		List providers = getPropertySetProviders(propertyName);
		PropertyUniqueNameProvider uinProvider = null;
		try {
			uinProvider = getThePropertyUniqueNameProvider(propertyName);
		} catch (PropertyUniqueNameProviderException severalProviders) {
			ModelPlugin.log(severalProviders);
			ModelMetrics.stop("setPropertyalue");
			return null;
		}
		UniqueName newUniqueName = null;

		if (!checkPropertyConstraints(propertyName, propertyValue)) {
			ModelMetrics.stop("setPropertyalue");
			// On a constraint violation nothing is written, and the current Property is returned.
			return getProperty(propertyName);
		}

		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.PropertyMapWatcher.METHOD_SETPROPERTYVALUE, propertyName, providers.size());
		if (watcher == null) {
			ModelMetrics.stop("setPropertyalue");
			return getProperty(propertyName);
		}
		try {
			// The whole operation is locked at once, so this loop does no per-provider lock
			// checks.
			watcher.lock();
			PropertySetProvider provider = null;
			int size = providers.size();
			for (int i = 0; i < size; i++) {
				provider = (PropertySetProvider) providers.get(i);
				try {
					// Each provider is asked canSetPropertyValue before it writes. Example: if two
					// providers both accept, both setPropertyValue calls run in list order.
					if (provider.isPropertyProviderApplicable(this, propertyName) && provider.canSetPropertyValue(this, propertyName, propertyValue)) {
						provider.setPropertyValue(this, propertyName, propertyValue);
					}
				} catch (Throwable t) {
					// ignore this specific provider
					ModelPlugin.log(t);
				}
			}
			try {
				if (uinProvider != null) {
					// Runs after all ordinary providers. Its return value, if any, is the
					// element's unique name after the write.
					if (uinProvider.isPropertyProviderApplicable(this, propertyName) && uinProvider.canSetPropertyValue(this, propertyName, propertyValue)) {
						newUniqueName = uinProvider.setPropertyValue(this, propertyName, propertyValue);
					}
				}
			} catch (Throwable t) {
				// ignore
				ModelPlugin.log(t);
			}
		} finally {
			// "$metaclass" lives in myMetaclass rather than in the maps, so
			// discardPropertyValueCache alone would leave the old value in place.
			if ("$metaclass".equals(propertyName)) {
				myMetaclass = null;
			}
			// Caches are dropped after every attempt, even when no provider wrote anything.
			discardPropertyValueCache();
			watcher.dispose();
		}

		//  newUniqueName hint allways known of the property still exist - else is null,
		//  so make use of it to refresh the map
		Element newElement = null;
		// The ReferenceUniqueName test comes first, so such names are resolved with findReference.
		// Any other non-null UniqueName goes to findEntity, and a null name matches neither
		// instanceof test.
		if (newUniqueName instanceof ReferenceUniqueName) {
			// this is for Link*ends* or any other reference type name
			newElement = getModel().findReference((ReferenceUniqueName) newUniqueName);
		} else if (newUniqueName instanceof UniqueName) {
			// no chance to return ReferenceEnd from here...
			newElement = getModel().findEntity(newUniqueName);
		}
		if (newElement != null) {
			// The rename is reported from this element's current unique name to the new one before
			// the result is read.
			Implementation.handleRename(getModel(), getUniqueName(), newUniqueName);
			ModelMetrics.stop("setPropertyalue");
			// The Property is read from the element found under the new name, not from this
			// object.
			return newElement.getProperty(propertyName);
		}
		ModelMetrics.stop("setPropertyalue");
		if (newUniqueName != null) {
			// A new name was returned but no element was found for it, so the property is read
			// from this element.
			return getProperty(propertyName);
		}
		// Without a new name, the result wraps the requested name and value, not a value read back
		// from the providers.
		return new PropertyAdapter(propertyName, propertyValue, this);
	}
    
    
    
    /* 
     * @see com.dranero.selena.model.elements.Element#canAddProperty(java.lang.String, java.lang.String)
     */
    public boolean canAddProperty(String propertyName, String propertyValue){
        // Gives true when any applicable set provider accepts the addition. Otherwise it falls
        // back to the unique-name provider. The lookup and constraint checks run first, as in
        // canSetPropertyValue.
        ModelMetrics.start("canAddProperty");
        boolean result = false;
        List providers = getPropertySetProviders(propertyName);
        PropertyUniqueNameProvider uinProvider = null;
        try {
            uinProvider = getThePropertyUniqueNameProvider(propertyName);
        } catch (PropertyUniqueNameProviderException severalProviders){
            ModelPlugin.log(severalProviders);
            ModelMetrics.stop("canAddProperty");
            return false;
        }
		if (!checkPropertyConstraints(propertyName, propertyValue)) {
			ModelMetrics.stop("canAddProperty");
			return result;
		}
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_CANADDPROPERTY, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("canAddProperty");
            return result;
        }
        try {
        	// A whole-operation lock, so the loop below calls providers without per-provider lock
        	// checks.
        	watcher.lock();
            PropertySetProvider provider = null;
            int size = providers.size();
            for (int i = 0; !result && i < size; i++){
                try{
                    provider = (PropertySetProvider)providers.get(i);
                    if (provider.isPropertyProviderApplicable(this, propertyName)) {
                       result = provider.canAddProperty(this, propertyName, propertyValue);
                    }
                }
                catch (Throwable t){
                    // ignore this specific provider
                    ModelPlugin.log(t);
                }
            }
            try{
                // The unique-name provider decides only when no set provider allowed the addition.
                if (!result && uinProvider != null && uinProvider.isPropertyProviderApplicable(this, propertyName)){
                    result = uinProvider.canAddProperty(this, propertyName, propertyValue);
                }
            }
            catch (Throwable t){
                // ignore
                ModelPlugin.log(t);
            }
        }finally {
        	watcher.dispose();
        }
        ModelMetrics.stop("canAddProperty");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#addProperty(java.lang.String, java.lang.String)
     */
    public Property addProperty(String propertyName, String propertyValue){
        // Every applicable provider that accepts adds the property. Each return value overwrites
        // result, so the last accepting provider wins. Example: P1 returns a Property and P2
        // returns null, so result is null. An accepting unique-name provider overwrites it again.
        ModelMetrics.start("addProperty");
        Property result = null;
        List providers = getPropertySetProviders(propertyName);
        PropertyUniqueNameProvider uinProvider = null;
        try {
            uinProvider = getThePropertyUniqueNameProvider(propertyName);
        } catch (PropertyUniqueNameProviderException severalProviders){
            ModelPlugin.log(severalProviders);
            ModelMetrics.stop("addProperty");
            return null;
        }

		if (!checkPropertyConstraints(propertyName, propertyValue)) {
			ModelMetrics.stop("addProperty");
			return result;
		}

		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.PropertyMapWatcher.METHOD_ADDPROPERTY, propertyName, providers.size());
		if (watcher == null) {
			ModelMetrics.stop("addProperty");
			return result;
		}
        try {
            PropertySetProvider provider = null;
            int size = providers.size();
            for (int i = 0; i < size; i++){
                provider = (PropertySetProvider)providers.get(i);
                if (!watcher.isLocked(provider)){
                	watcher.lock(provider);
                    try{
                        if (provider.isPropertyProviderApplicable(this, propertyName)
                            && provider.canAddProperty(this, propertyName, propertyValue))
                        {
                            result = provider.addProperty(this, propertyName, propertyValue);
                        }
                    }
                    catch (Throwable t){
                        // ignore this specific provider
                        ModelPlugin.log(t);
                    }
                    finally {
                        // unlock the provider
                    	watcher.unlock(provider);
                    }
                }
            }
            if (uinProvider != null && !watcher.isLocked(uinProvider)){
            	watcher.lock(uinProvider);
                try{
                    if (uinProvider.isPropertyProviderApplicable(this, propertyName)
                        && uinProvider.canAddProperty(this, propertyName, propertyValue)) {
                        result = uinProvider.addProperty(this, propertyName, propertyValue);
                    }
                }
                catch (Throwable t){
                    // ignore
                    ModelPlugin.log(t);
                }
                finally {
                	watcher.unlock(uinProvider);
                }
            }
        } finally{
        	// The value caches are dropped in finally, whether or not any provider added the
        	// property.
        	discardPropertyValueCache();
        	watcher.dispose();
        }
        ModelMetrics.stop("addProperty");
        return result;
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#getObjectPropertyValue(java.lang.String)
     *
     * Implements CyclicWatcher to avoid deep property obtaining scanning
     */
    public Object getObjectPropertyValue(String propertyName) {
    	
        // Returns the first non-null object value from an applicable ObjectPropertyProvider. These
        // values are not cached.
        ModelMetrics.start("getObjectPropertyValue");

        Object result = null;
        List providers = getObjectPropertyProviders(propertyName);

        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_GETOBJECTPROPERTYVALUE, propertyName, providers.size());
        
        if (watcher == null) {
            ModelMetrics.stop("getObjectPropertyValue");
            return result;
        }

        try{
            int size = providers.size();
            ObjectPropertyProvider provider = null;
            // The loop ends at the first non-null value. Locked providers are skipped, and a
            // throwing provider is logged and passed over.
            for (int i = 0; result == null && i < size; i++){
                provider = (ObjectPropertyProvider)providers.get(i);
                if (!watcher.isLocked(provider)) {
                	watcher.lock(provider);
                	try {
	                    if (provider.isPropertyProviderApplicable(this, propertyName)){
	                        result = provider.getObjectPropertyValue(this, propertyName);
	                    }
                	} catch (Throwable t) {
                		// ignore
                		ModelPlugin.log(t);
                	} finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
        	watcher.dispose();
        }

        ModelMetrics.stop("getObjectPropertyValue");
        return result;
    }

    public Enumeration objectPropertyValues(String propertyName){
        // Chains the enumerations of every applicable object-property provider without reading
        // them first. Unlike properties(String), nothing is copied or cached.
        ModelMetrics.start("objectProperties(...)");

		List providers = getObjectPropertyProviders(propertyName);

		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.PropertyMapWatcher.METHOD_OBJECTPROPERTIES, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("objectProperties(...)");
            return EmptyEnumeration.getEnumeration();
        }

		CompositeEnumeration result = null;

        try {
			int size = providers.size();
			ObjectPropertyProvider provider = null;
			for (int i = 0; i < size; i++) {
				provider = (ObjectPropertyProvider) providers.get(i);
				if (!watcher.isLocked(provider)) {
					watcher.lock(provider);
                    try {
						if (provider.isPropertyProviderApplicable(this, propertyName)) {
                            Enumeration propertyEnumeration = provider.objectPropertyValues(this, propertyName);
                			// Null enumerations are skipped, and the composite is created only
                			// once a first real enumeration arrives.
                			if (propertyEnumeration != null){
								if (result == null) {
									result = new CompositeEnumeration();
								}
								result.add(propertyEnumeration);
							}
                        }
					} catch (Throwable t) {
						// ignore
						ModelPlugin.log(t);
					} finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally{
        	watcher.dispose();
        }
        ModelMetrics.stop("objectProperties(...)");
        // The shared empty enumeration stands in when no provider contributed.
        return (result == null
				? EmptyEnumeration.getEnumeration()
        		: result);
    }

    /* 
     * @see com.dranero.selena.model.elements.Element#setObjectPropertyValue(java.lang.String, java.lang.Object)     
     * 
     * Implements CyclicWatcher to avoid deep property obtaining scanning
     */
	public void setObjectPropertyValue(String propertyName, Object propertyValue) {
        // Every applicable ObjectPropertyProvider that accepts the value sets it, under one
        // whole-operation lock. The String value caches are not dropped here.
        ModelMetrics.start("setObjectPropertyValue");
        List providers = getObjectPropertyProviders(propertyName);

        PropertyUniqueNameProvider uinProvider = null;

        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_SETOBJECTPROPERTYVALUE, propertyName, providers.size());
        
        if (watcher == null) {
            ModelMetrics.stop("setObjectPropertyValue");
            return;
        }
        
        try{
            watcher.lock();
            ObjectPropertyProvider provider = null;
            int size = providers.size();
            for (int i = 0; i < size; i++){
                provider = (ObjectPropertyProvider)providers.get(i);
                try{
                    // Each provider checks canSetObjectPropertyValue first, so one refusing
                    // provider does not stop the others from writing.
                    if (provider.isPropertyProviderApplicable(this, propertyName) 
                       && provider.canSetObjectPropertyValue(this, propertyName, propertyValue)) {
                       provider.setObjectPropertyValue(this, propertyName, propertyValue);
                    }
                }
                catch (Throwable t){
                    // ignore this specific provider
                    ModelPlugin.log(t);
                }
            }
        } finally{
        	watcher.dispose();
        }
        ModelMetrics.stop("setObjectPropertyValue");
    }

    /* 
    * @see com.dranero.selena.model.elements.Element#canSetObjectPropertyValue(java.lang.String, java.lang.Object)
    *
    * Implements CyclicWatcher to avoid deep property obtaining scanning
    */
    public boolean canSetObjectPropertyValue(String propertyName, Object propertyValue) {
        // Gives true as soon as one applicable, unlocked ObjectPropertyProvider accepts the value.
        // No constraint providers are consulted.
        ModelMetrics.start("canSetObjectPropertyValue");
        boolean result = false;
        List providers = getObjectPropertyProviders(propertyName);
        CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.PropertyMapWatcher.METHOD_CANSETOBJECTPROPERTYVALUE, propertyName, providers.size());
        if (watcher == null) {
            ModelMetrics.stop("canSetObjectPropertyValue");
            return result;
        }

        try
        {
            ObjectPropertyProvider provider = null;
            int size = providers.size();
            for (int i = 0; !result && i < size; i++){
                provider = (ObjectPropertyProvider)providers.get(i);
                if (!watcher.isLocked(provider)) {
                	watcher.lock(provider);
                    try
                    {
                        if (provider.isPropertyProviderApplicable(this, propertyName)){
                            result = provider.canSetObjectPropertyValue(this, propertyName, propertyValue);
                        }
                    }
                    catch (Throwable t){
                        // ignore this specific provider
                        ModelPlugin.log(t);
                    }
                    finally {
                        watcher.unlock(provider);
                    }
                }
            }
        } finally {
        	watcher.dispose();
        }
        ModelMetrics.stop("canSetObjectPropertyValue");
        return result;
    }
    
    /* 
    * @see com.dranero.selena.model.elements.Element#getLastConstraintDescription()
    */
    public String getLastConstraintDescription() {
    	// Shows the outcome of the most recent constraint check by canSetPropertyValue,
    	// setPropertyValue, canAddProperty or addProperty on this element. Null when that check
    	// passed.
    	return lastConstraintDescription;
    }
    
    protected void setLastConstraintDescription(String desc) {
    	lastConstraintDescription = desc;
    }

	/**
	 * Checks if one or more constraints would be violated by setting a given
	 * value to the given property - in such case the ConstraintDescription will
	 * be provided
	 */
	private boolean checkPropertyConstraints(String propertyName, String propertyValue) {
		// Each constraint provider runs, even after a violation has been found. The description of
		// the last violating provider wins. Example: A throws with "too long" and B with
		// "reserved", so the result is false with "reserved".
		boolean result = true;
		// Cleared first, so a passing check never leaves an earlier violation's text behind.
		setLastConstraintDescription(null);

		List providers = getPropertyConstraintsProviders(propertyName);

		int size = providers.size();
		PropertyConstraintsProvider provider = null;
		for (int i = 0; i < size; i++) {
			provider = (PropertyConstraintsProvider) providers.get(i);
			try {
				provider.checkPropertyValue(this, propertyName, propertyValue);
			} catch (ConstraintsViolationException e) {
				result = false;
				setLastConstraintDescription(e.getConstraintDescription());
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}

		return result;
	}

    protected UniqueName getModelUin(){
        // Requires a non-null model, since it reads the unique name straight from it.
        return model.getUniqueName();
    }

    protected void discardPropertyValueCache(){
        // after setting some value in property, element may change and then,
        // that value can no longer be matched well...
        myPropertyValueMap = null;
        // Both maps go together, since they share one creation time. myMetaclass and the parent
        // cache are left as they are.
        myPropertyValuesMap = null;
    }

    private boolean isPropertyValuesCached(String propertyName){
        if (myPropertyValuesMap == null) {
            return false;
        }
        // Requires the model to be a ModelImpl. An update after the maps' creation time drops both
        // maps, not only the list map.
        if (((ModelImpl)getModel()).isUpdatePerformedSince(myCachedValuesMapCreationTime)) {
            //  discard property map in case of some change in the model
            discardPropertyValueCache();
            return false;
        }
        return myPropertyValuesMap.containsKey(propertyName);
    }

    private boolean isParentCached(){
        // A null name means nothing is cached. Clearing also drops a stray myParent.
        if (myParentUin == null) {
            clearCachedParent();
            return false;
        }
        // Any model update after the parent was cached forces a new lookup.
        if (((ModelImpl)getModel()).isUpdatePerformedSince(myParentCachedTime)) {
            // discard parent map in case of some change in the model
            clearCachedParent();
            return false;
        }
        // parent flag says we have myParentUin, but check the thing which is on that unique name
        if (myParent != null && myParent.isDeleted()){
            clearCachedParent();
            return false;        	
        }
        return true;            
    }

    private Entity getCachedParent(){
        // Gives the parent only after isParentCached has confirmed that the cache is still valid.
        if (isParentCached()) {
            if (myParent != null){
                return myParent;
            }
            if (myParentUin != null){
                // Lazy resolution of a parent known only by name, as with the constructor's
                // parentUin. A missing or deleted entity clears the cache.
                Entity result = getModel().findEntity(myParentUin);
                if (result != null && !result.isDeleted()){
                    return result;
                }
                // from some reason we do not have it (!) --> rebuild
                clearCachedParent();
                return null;
            }            
        }
        return null;
    }

    private void cacheParent(Entity entity){
        // Only a non-null entity stamps a new cache time. A null entity clears both fields, so the
        // next getParent asks the providers again.
        if (entity != null) {
            myParentUin = entity.getUniqueName();
            myParent = entity;
            myParentCachedTime = System.currentTimeMillis();
        } else {
            myParent = null;
            myParentUin = null;
        }
    }

    private void clearCachedParent() {
        myParentUin = null;
        myParent = null;
    }
    
    private boolean isPropertyValueCached(String propertyName){
        // Checked before the map and before the model-update test. A cached metaclass therefore
        // survives model updates, and is reset only by setPropertyValue on "$metaclass". A null
        // myMetaclass counts as not cached.
        if ("$metaclass".equals(propertyName) && myMetaclass != null) {
            //  $metaclass is processed with myMetaclass variable
            return true;
        }
        if (myPropertyValueMap == null) {
            return false;
        }
        if (((ModelImpl)getModel()).isUpdatePerformedSince(myCachedValuesMapCreationTime)) {
            //  discard property map in case of some change in the model
            discardPropertyValueCache();
            return false;
        }
        // containsKey, not a null test, so stored nulls count as cached.
        return myPropertyValueMap.containsKey(propertyName);
    }

    private String getCachedPropertyValue(String propertyName){
        // Callers must first have confirmed the cache with isPropertyValueCached. For other names
        // a missing map would fail here.
        if ("$metaclass".equals(propertyName)){
            return myMetaclass;
        }
        return (String)myPropertyValueMap.get(propertyName);
    }

    private PropertyEnumeration getCachedPropertyValues(String propertyName){
         // Requires isPropertyValuesCached to have been true. Each call yields a fresh enumeration
         // over the same cached collection.
         return EnumerationConverter.toPropertyEnumeration(((Collection)myPropertyValuesMap.get(propertyName)).iterator());
    }
    


    private void cachePropertyValue(String propertyName, String propertyValue){
        // Stores "$metaclass" in its own field, even when the value is null. A null then means
        // "not cached" for isPropertyValueCached.
        if ("$metaclass".equals(propertyName)){
            // $metaclass is processed with myMetaclass variable
            myMetaclass = propertyValue;
            return;
        }
        if (propertyName == null){
            // don't save null as property
            return;
        }
        // Both maps are created together with one timestamp. Later puts keep the old timestamp, so
        // an entry added later counts as stale after any model update since the first creation.
        if (myPropertyValueMap == null){
            myCachedValuesMapCreationTime = System.currentTimeMillis();
            myPropertyValueMap = new HashMap();
            myPropertyValuesMap = new HashMap();
        }
        myPropertyValueMap.put(propertyName, propertyValue);
    }

	private void cachePropertyValues(String propertyName, Collection propertyValue) { 		 
	    // A null property name is never stored. Unlike cachePropertyValue, "$metaclass" has no
	    // special case and goes into the map.
	    if (propertyName == null){
	        return;
	    }
	    if (myPropertyValuesMap == null){
	        myCachedValuesMapCreationTime = System.currentTimeMillis();
	        myPropertyValuesMap = new HashMap();
	        myPropertyValueMap = new HashMap();
	    }
	    // The stored collection is the list built in properties(String), which
	    // getCachedPropertyValues reads again later.
	    myPropertyValuesMap.put(propertyName, propertyValue);
	}

    
    protected List getPropertyGetProviders(){
        // Get providers registered for this element as a whole. properties() uses this form for
        // listing all properties.
        ProvidersMap map = ProvidersMap.get(getModel(), PropertyGetProvider.class);
        return map.providers(getUniqueName());
    }

    protected List getPropertyGetProviders(String propertyName){
        // Get providers registered for this element and the given property name.
        ProvidersMap map = ProvidersMap.get(getModel(), PropertyGetProvider.class);
        return map.providers(getUniqueName(), propertyName);
    }

    /**
     * Picks the applicable unique-name provider among those registered for this element and
     * property. Providers that throw while being tested are logged and skipped. Returns null when
     * none applies, and throws when more than one does.
     */
    protected PropertyUniqueNameProvider getThePropertyUniqueNameProvider(String propertyName)
        throws PropertyUniqueNameProviderException
    {
        ProvidersMap map = ProvidersMap.get(getModel(), PropertyUniqueNameProvider.class);
        List providers = map.providers(getUniqueName(), propertyName);
        PropertyUniqueNameProvider theOne = null;
        PropertyUniqueNameProvider provider = null;
        int size = providers.size();
        for (int i = 0; i < size; i++){
            provider = (PropertyUniqueNameProvider)providers.get(i);
            try{
                if (provider.isPropertyProviderApplicable(this, propertyName)){
                    // A second applicable provider aborts the search. Example: if the first and
                    // third are applicable, the exception comes when the third is tested. Callers
                    // then log it and answer false or null.
                    if (theOne != null){
                        throw new PropertyUniqueNameProviderException("More than one PropertyUniqueNameProvider applicable to the property: " + propertyName);
                    }
                    theOne = provider;
                }
            }
            catch (PropertyUniqueNameProviderException severalProviders){
                // Rethrown explicitly, or the general Throwable clause below would log it and let
                // the loop go on.
                throw severalProviders;
            }
            catch (Throwable t){
                // ignore this specific provider
                ModelPlugin.log(t);
            }
        }
        return theOne;
    }

    protected List getPropertySetProviders(String propertyName){
        // Set providers for this element and property. They are used by the four can/set/add
        // property methods.
        ProvidersMap map = ProvidersMap.get(getModel(), PropertySetProvider.class);
        return map.providers(getUniqueName(), propertyName);
    }

    protected List getDeleteProviders(){
        // Delete providers for the element as a whole. They are shared by delete, canDelete and
        // isDeleted.
        ProvidersMap map = ProvidersMap.get(getModel(), DeleteProvider.class);
        return map.providers(getUniqueName());
    }

    protected List getParentProviders(){
        // Parent providers, asked by getParent only when the cache cannot answer.
        ProvidersMap map = ProvidersMap.get(getModel(), ParentProvider.class);
        return map.providers(getUniqueName());
    }
    
    protected List getPropertyConstraintsProviders(String propertyName){
        // Constraint providers for this element and property, all of which run in
        // checkPropertyConstraints.
        ProvidersMap map = ProvidersMap.get(getModel(), PropertyConstraintsProvider.class);
        return map.providers(getUniqueName(), propertyName);
    }

	protected List getObjectPropertyProviders(String propertyName) {
		// Object-property providers for the given name, used by the four object-value methods.
		ProvidersMap map = ProvidersMap.get(getModel(), ObjectPropertyProvider.class);
		return map.providers(getUniqueName(), propertyName);
	}
   
    
    public String toString(){
        // Shows the unique name, as in e[...].
        return "e[" + getUniqueName() + "]";
    }
}
