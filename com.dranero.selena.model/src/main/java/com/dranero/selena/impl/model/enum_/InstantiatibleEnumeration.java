/*
 * Maps each key of another enumeration to an object through an Instantiator and yields only the
 * non-null results. Each key is handled once, and one result is read ahead.
 */
package com.dranero.selena.impl.model.enum_;

import java.util.Enumeration;
import java.util.HashSet;

/**
 * Enumeration which returns only those objects which may be instantiated
 * by the passed instantiation factory. Skips null instances.
 */
public class InstantiatibleEnumeration implements Enumeration {

    public InstantiatibleEnumeration(
        Enumeration keyEnumeration,
        Instantiator instantiator)
    {
        myKeyEnumeration = keyEnumeration;
        myInstantiator = instantiator;
        // Reads ahead in the constructor, so the instantiator is already called for the first keys
        // before any element is asked for.
        advance();
    }

    public Object nextElement() {
        Object result = myNext;
        advance();
        return result;
    }

    public boolean hasMoreElements() {
        return myNext != null;
    }

    public void advance() {
        if (myKeyEnumeration != null && myKeyEnumeration.hasMoreElements()) {
            Object nextKey = myKeyEnumeration.nextElement();
            // If have already processed this Key, continue.
            if (myProcessedKeys.contains(nextKey)) {
                advance();
                return;
            }
            // Keys are recorded before instantiation, so a repeated key is skipped even when its
            // first lookup gave null.
            myProcessedKeys.add(nextKey);
            Object nextInstantiated = myInstantiator.instantiate(nextKey);
            if (nextInstantiated != null) {
                myNext = nextInstantiated;
            }
            else {
                advance();
            }
        }
        else {
            // End of keys, or a null key enumeration: clearing myNext makes hasMoreElements false.
            myNext = null;
        }
    }

    private Object myNext = null;
    private Enumeration myKeyEnumeration;
    private Instantiator myInstantiator;
    private HashSet myProcessedKeys = new HashSet();

    public static interface Instantiator {
        Object instantiate(Object key);
    }
}
