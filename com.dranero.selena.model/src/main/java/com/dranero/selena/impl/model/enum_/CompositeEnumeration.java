/*
 * Untyped form of the composite enumeration: sources are plain Enumerations and elements are
 * Objects, so createTypedEnumeration can hand back the replay unchanged.
 */
package com.dranero.selena.impl.model.enum_;

import java.util.Enumeration;

public class CompositeEnumeration extends CompositeEnumerationBase implements
        Enumeration {

    /**
     * The first call runs ensureStarted to load the first element. The value returned was read
     * ahead, and advance reads the one after it.
     */
    public Object nextElement() {
        ensureStarted();
        Object result = next;
        advance();
        return result;
    }
    
    public void add(Enumeration enumeration) {
        getEnumerations().add(enumeration);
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
        curEnum = (Enumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        next = curEnum.nextElement();
    }
    
    protected Enumeration createTypedEnumeration(Enumeration source) {
        return source;
    }
    
    
    private Object next = null;
    private Enumeration curEnum = null;
}
