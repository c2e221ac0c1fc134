/*
 * Joins two enumerations without copying them: each call goes to the first until it is exhausted,
 * then to the second, and both must be non-null.
 */
package com.dranero.selena.model.util.enum_;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Yields the elements of the first enumeration, then those of the second.
 */
public class SequenceEnumeration implements Enumeration {

    private Enumeration myFirst;

    private Enumeration mySecond;

    public SequenceEnumeration(Enumeration first, Enumeration second) {
        myFirst = first;
        mySecond = second;
    }

    public boolean hasMoreElements() {
        return myFirst.hasMoreElements() || mySecond.hasMoreElements();
    }

    public Object nextElement() {
        if (myFirst.hasMoreElements()) {
            return myFirst.nextElement();
        }
        if (mySecond.hasMoreElements()) {
            return mySecond.nextElement();
        }
        // Reached only when both are exhausted, which the Enumeration contract requires to throw.
        throw new NoSuchElementException();
    }
}
