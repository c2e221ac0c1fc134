/*
 * Enumerates one value once: nextElement hands it out and clears it, so a null value behaves as an
 * empty enumeration.
 */
package com.dranero.selena.model.util.enum_;

import java.util.Enumeration;

public class SingleEnumeration implements Enumeration {

  private Object myValue;
  
  public SingleEnumeration(Object value) {
    myValue = value;  
  }
  
  public Object nextElement() {
    Object result = myValue;
    myValue = null;
    return result;
  }

  public boolean hasMoreElements() {
    return (myValue != null);
  }

}
