/*
 * Composite enumeration over reference enumerations that yields each distinct Reference from the
 * added sources in order. The base class reads through the hooks below, which keep the lookahead
 * and current source in Reference-typed fields.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.enum_.ReferenceEnumeration;

import java.util.Enumeration;

public class CompositeReferenceEnumeration extends CompositeEnumerationBase
        implements ReferenceEnumeration {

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
        curEnum = (ReferenceEnumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        // The base class takes a null Reference from a source as the end of all sources.
        next = curEnum.next();
    }
    
    public Reference next() {
        ensureStarted();
        Reference result = next;
        advance();
        return result;
    }

    public Object nextElement() {
        return next();
    }

    public void add(ReferenceEnumeration enumeration) {
        getEnumerations().add(enumeration);
    }

    protected Enumeration createTypedEnumeration(
        final Enumeration source)
    {
        // Replay wrapper: the base class knows the replay only as a plain Enumeration, so next
        // casts each recorded object back to Reference.
        return new ReferenceEnumeration() {
            public boolean hasMoreElements() {
                return source.hasMoreElements();
            }
            
            public Object nextElement() {
                return source.nextElement();
            }
            
            public Reference next() {
                return (Reference)nextElement();
            }          
        };
    }

    private Reference next = null;
    private ReferenceEnumeration curEnum = null;
}
