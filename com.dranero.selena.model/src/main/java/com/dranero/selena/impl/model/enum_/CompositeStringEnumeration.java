/*
 * Composite enumeration over string enumerations: added sources are read in order and equal
 * strings are yielded once. The hooks let the base class keep the lookahead and current source in
 * String-typed fields.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.enum_.StringEnumeration;

import java.util.Enumeration;

/**
 * Enumeration combining several string enumerations.
 */
public class CompositeStringEnumeration
    extends CompositeEnumerationBase
    implements StringEnumeration {

    public Object nextElement() {
        return next();
    }

    public String next() {
        // Past the end this returns null rather than throwing, because the base class marks the
        // end with a null lookahead.
        ensureStarted();
        String result = next;
        advance();
        return result;
    }

    /**
     * Adds a string enumeration to all string enumerations
     * combined by composite enumeration.
     * @param enumeration
     */
    public void add(StringEnumeration enumeration) {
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
        curEnum = (StringEnumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        // A null string from a source is read as the end of the whole enumeration.
        next = curEnum.next();
    }
    
    protected Enumeration createTypedEnumeration(
        final Enumeration source)
    {
        // Typed wrapper around the replay, so that the StringEnumeration cast in setCurrentEnum
        // succeeds.
        return new StringEnumeration() {
            public boolean hasMoreElements() {
                return source.hasMoreElements();
            }
            
            public Object nextElement() {
                return source.nextElement();
            }
            
            public String next() {
                return (String)nextElement();
            }          
        };
    }
    
    private StringEnumeration curEnum = null;
    private String next = null;
}
