/*
 * Walks an array front to back as an Enumeration, with one cursor index advanced by each
 * nextElement call.
 */
package com.dranero.selena.model.util.enum_;

import java.util.Enumeration;

/**
 * Enumeration over Objects in an array
 */
public class ArrayEnumeration implements Enumeration {

    private Object[] myArray;
    private int myCurrent;

    public ArrayEnumeration(Object[] array) {
        myArray = array;
        myCurrent = 0;
    }

    /* (non-Javadoc)
     * @see java.util.Enumeration#hasMoreElements()
     */
    public boolean hasMoreElements() {
        return myCurrent < myArray.length;
    }

    /* (non-Javadoc)
     * @see java.util.Enumeration#nextElement()
     */
    public Object nextElement() {
        // Past the end this returns null rather than throwing, so null can mean either exhaustion
        // or a null slot.
        return hasMoreElements() ? myArray[myCurrent++] : null;
    }

}
