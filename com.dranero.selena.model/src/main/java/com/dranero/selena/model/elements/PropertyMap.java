/*
 * String-keyed property access. properties(name) returns an enumeration for a single name, and
 * hasPropertyValue tests a name against a given value. setPropertyValue and addProperty each have
 * a can-method with the same arguments.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.enum_.PropertyEnumeration;

public interface PropertyMap {
  public String getPropertyValue(String name);
  
  public Property getProperty(String name);
  
  public boolean hasProperty(String name);
  
  public boolean hasPropertyValue(String name, String value);
  
  public PropertyEnumeration properties();
  
  public PropertyEnumeration properties(String name);
  
  public boolean canSetPropertyValue(String name, String value);
  
  public Property setPropertyValue(String name, String value);
  
  public boolean canAddProperty(String name, String value);
  
  public Property addProperty(String name, String value);
}
