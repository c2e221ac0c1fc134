/*
 * Supplies one shared enumeration that has no elements; it is created on the first getInstance
 * call and the same instance is returned on every later call.
 */
package com.dranero.selena.model.util.enum_;

import com.dranero.selena.model.util.nullObject.NullObject;

import java.util.Enumeration;

public final class EmptyEnumeration implements Enumeration, NullObject {
  
  private EmptyEnumeration() {
  }
  
  public static Enumeration getInstance() {
    if (ourInstance == null) {
      ourInstance = new EmptyEnumeration();
    }
    return ourInstance;
  }
  
  private static Enumeration ourInstance = null;
  
  public boolean hasMoreElements() {
    return false;
  }

  public Object nextElement() {
    // There is never an element to return, so this returns null.
    return null;
  }
}
