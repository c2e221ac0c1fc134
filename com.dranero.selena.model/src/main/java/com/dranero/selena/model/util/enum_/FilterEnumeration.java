/*
 * Wraps a source enumeration and passes each source element through a UnaryOperation. It yields
 * the operation's results and drops any element for which the operation returns null. One result
 * is read ahead into myCurrent, so calling hasMoreElements already consumes source elements.
 */
package com.dranero.selena.model.util.enum_;

import com.dranero.selena.model.util.function.UnaryOperation;

import java.util.Enumeration;

/**
 * 
 * Filters elements
 */
public class FilterEnumeration implements Enumeration {

  private Enumeration mySource;
  private Object myCurrent;
  private UnaryOperation myFilter;
  
  public FilterEnumeration(Enumeration source, UnaryOperation filter) {
    mySource = source;
    myFilter = filter;
    myCurrent = null;
  }
  
  public boolean hasMoreElements() {
    next();
    return (myCurrent != null);
  }

  public Object nextElement() {
    next();
    Object result = myCurrent;
    // Clearing the slot makes the next call pull a fresh element from the source.
    myCurrent = null;
    return result;
  }
  
  private void next() {
    if (myCurrent != null) {
      return;
    }
    while (myCurrent == null && mySource.hasMoreElements()) {
      myCurrent = myFilter.execute(mySource.nextElement());
    }
  }
  
}
