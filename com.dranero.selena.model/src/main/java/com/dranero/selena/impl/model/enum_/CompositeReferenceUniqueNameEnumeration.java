/*
 * Composite enumeration over ReferenceUniqueName enumerations that yields the names of all added
 * sources in order, with equal names returned once. The base class advances it through the hooks,
 * which store the lookahead and the current source in typed fields.
 */
package com.dranero.selena.impl.model.enum_;

import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;

import java.util.Enumeration;

/**
 * Enumeration combining several ReferenceUniqueName enumerations.
 */
public class CompositeReferenceUniqueNameEnumeration
    extends CompositeEnumerationBase
    implements ReferenceUniqueNameEnumeration {

    public Object nextElement() {
        return next();
    }

    public ReferenceUniqueName next() {
        // ensureStarted reads the first name on the first call, so hasMoreElements is not required
        // before next.
        ensureStarted();
        ReferenceUniqueName result = next;
        advance();
        return result;
    }

    /**
     * Adds a ReferenceUniqueName enumeration to all ReferenceUniqueName enumerations
     * combined by composite enumeration.
     * @param enumeration
     */
    public void add(ReferenceUniqueNameEnumeration enumeration) {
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
        // The cast holds because add accepts only this source type and createTypedEnumeration
        // wraps the replay.
        curEnum = (ReferenceUniqueNameEnumeration)enumeration;
    }

    protected void advanceCurrentEnum() {
        next = curEnum.next();
    }
    
    protected Enumeration createTypedEnumeration(
        final Enumeration source)
    {
        // Delegates to the recorded replay. next only casts, so it relies on the replay holding
        // ReferenceUniqueName values.
        return new ReferenceUniqueNameEnumeration() {
            public boolean hasMoreElements() {
                return source.hasMoreElements();
            }
            
            public Object nextElement() {
                return source.nextElement();
            }
            
            public ReferenceUniqueName next() {
                return (ReferenceUniqueName)nextElement();
            }          
        };
    }
    
    private ReferenceUniqueNameEnumeration curEnum = null;
    private ReferenceUniqueName next = null;
}
