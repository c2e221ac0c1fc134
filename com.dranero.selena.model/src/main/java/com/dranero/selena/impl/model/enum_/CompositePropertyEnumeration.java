/*
 * Composite enumeration over property enumerations that yields each Property from the added
 * sources in order, once per equal value. The lookahead and current source are kept in typed
 * fields, which the base class drives through its hooks.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.enum_.PropertyEnumeration;

import java.util.Enumeration;

/**
 * Enumeration combining several property enumerations.
 */
public class CompositePropertyEnumeration
    extends CompositeEnumerationBase
    implements PropertyEnumeration {

    public Object nextElement() {
        return next();
    }

    public Property next() {
        // Loads the first property on the first call. Afterwards it returns the looked-ahead
        // property and reads the next, or returns null past the end.
        ensureStarted();
        Property result = next;
        advance();
        return result;
    }

    protected void setCurrentObjectNull() {
        next = null;
    }

    protected Object getCurrentObject() {
        return next;
    }

    protected Enumeration getCurrentEnum() {
        return curEnum;
    }

    protected void setCurrentEnum(Object enumeration) {
        // Every source reaching this cast must be a PropertyEnumeration; add guarantees this, and
        // createTypedEnumeration provides it for the replay.
        curEnum = (PropertyEnumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        next = curEnum.next();
    }
    
    /**
     * Adds a property enumeration to all property enumerations combined by
     * composite enumeration.
     * @param enumeration
     */
    public void add(PropertyEnumeration enumeration) {
        getEnumerations().add(enumeration);
    }

    protected Enumeration createTypedEnumeration(
        final Enumeration source)
    {
        return new PropertyEnumeration() {
            public boolean hasMoreElements() {
                return source.hasMoreElements();
            }
            
            public Object nextElement() {
                return source.nextElement();
            }
            
            public Property next() {
                return (Property)nextElement();
            }          
        };
    }

    private Property next = null;
    private PropertyEnumeration curEnum = null;
}
