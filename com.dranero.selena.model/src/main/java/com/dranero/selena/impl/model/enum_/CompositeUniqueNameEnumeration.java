/*
 * Composite enumeration over UniqueName enumerations that yields names from every added source in
 * order. Duplicates are skipped through the base class's seen set, which uses UniqueName equals
 * and hashCode. Typed fields hold the lookahead and current source for the base class hooks.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

import java.util.Enumeration;

/**
 * Enumeration combining several UniqueName enumerations.
 */
public class CompositeUniqueNameEnumeration
    extends CompositeEnumerationBase
    implements UniqueNameEnumeration {

    public Object nextElement() {
        return next();
    }

    public UniqueName next() {
        // On the first call ensureStarted reads the first name; later calls return the lookahead
        // and read one more.
        ensureStarted();
        UniqueName result = next;
        advance();
        return result;
    }

    /**
     * Adds a UniqueName enumeration to all UniqueName enumerations
     * combined by composite enumeration.
     * @param enumeration
     */
    public void add(UniqueNameEnumeration enumeration) {
        getEnumerations().add(enumeration);
    }

    protected Object getCurrentObject() {
        return next;
    }

    protected void setCurrentObjectNull() {
        next = null;
    }

    protected Enumeration getCurrentEnum() {
        return curEnum;
    }

    protected void setCurrentEnum(Object enumeration) {
        // Sources arrive through add or as the wrapped replay, so this cast to
        // UniqueNameEnumeration holds.
        curEnum = (UniqueNameEnumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        next = curEnum.next();
    }
    
    protected Enumeration createTypedEnumeration(
        final Enumeration source)
    {
        return new UniqueNameEnumeration() {
            public boolean hasMoreElements() {
                return source.hasMoreElements();
            }
            
            public Object nextElement() {
                return source.nextElement();
            }
            
            // Casts each replayed object back to UniqueName.
            public UniqueName next() {
                return (UniqueName)nextElement();
            }          
        };
    }
    
    private UniqueNameEnumeration curEnum = null;
    private UniqueName next = null;
}
