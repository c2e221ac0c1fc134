package com.dranero.selena.model.extension.filter.elements.internal;

import java.util.Enumeration;

/**
 * 
 * A ObjectEnumeration is a helper class that holds a java Object array. This
 * helper class may be used to implement a enumeration.
 */
public abstract class ObjectEnumeration implements Enumeration {

	private Object[] objects;

	/**
	 * Index of the last element handed out. It is -1 before the first call, so the next element is
	 * at current + 1.
	 */
	private int current;

	/**
	 * Constructs this ObjectEnumeration instance.
	 * 
	 * @param objects
	 */
	public ObjectEnumeration(Object[] objects) {
		this.objects = objects;
		this.current = -1;
	}

	/**
	 * Tests if this enumeration contains more elements.
	 * 
	 * @return true if and only if this enumeration object contains at least one
	 *         more element to provide; false otherwise.
	 */
	public boolean hasMoreElements() {
		boolean retBoolean = false;
		// A null array makes this throw NullPointerException.
		if (this.objects.length > current + 1) {
			retBoolean = true;
		}
		return retBoolean;
	}

	/**
	 * 
	 * Returns the next element of this enumeration if this enumeration object
	 * has at least one more element to provide.
	 * 
	 * @return the next element of this enumeration.
	 */
	public Object nextElement() {
		// There is no bounds check here. Calling past the end throws
		// ArrayIndexOutOfBoundsException, so test hasMoreElements first.
		current++;
		return objects[current];
	}

}
