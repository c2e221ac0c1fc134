/*
 * Base read-only property provider in which each property query is built on the abstract
 * getPropertyValue, where a null value means the node lacks the property. Values that are present
 * are wrapped into Property objects by the protected getProperty hook, which subclasses can
 * replace. The properties call without a name covers only the names in the lazily created set
 * returned by getPropertyNames.
 */
package com.dranero.selena.model.util.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.extension.PropertyGetProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;
import com.dranero.selena.model.util.PropertyAdapter;
import com.dranero.selena.model.util.SingleEnumeration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class AbstractPropertyReader extends AbstractProvider implements PropertyGetProvider {
  
  /**
   * Created on the first getPropertyNames call, and empty until a subclass adds names to the
   * returned set.
   */
  private Set myPropertyNames;
  
  public abstract boolean isPropertyProviderApplicable(Element node, String propertyName);

  public boolean hasProperty(Element node, String propertyName) {
    return (getPropertyValue(node, propertyName) != null);
  }

  public Property getProperty(Element node, String propertyName) {
    String value = getPropertyValue(node, propertyName);
    if (value == null) {
      return null;
    }
    return getProperty(node, propertyName, value);
  }

  public boolean hasPropertyValue(Element node, String propertyName, String propertyValue) {
    // A null expected value never matches, even when the property is absent.
    if (propertyValue == null) {
      return false;
    }
    return propertyValue.equals(getPropertyValue(node, propertyName));
  }

  public PropertyEnumeration properties(Element node, String propertyName) {
    Property property = getProperty(node, propertyName);
    return (property == null) ? EmptyEnumeration.getPropertyEnumeration() : SingleEnumeration.createPropertyEnumeration(property);
  }

  public PropertyEnumeration properties(Element node) {
    Set propertyNames = getPropertyNames();
    if (propertyNames == null || propertyNames.isEmpty()) {
      return EmptyEnumeration.getPropertyEnumeration();
    }
    // Names whose value is null are skipped, so the result can be shorter than the name set; for
    // names {a, b} with only a set, one property is returned.
    Collection properties = new ArrayList(propertyNames.size());
    for (Iterator it = getPropertyNames().iterator(); it.hasNext();) {
      Property property = getProperty(node, (String) it.next());
      if (property != null) {
        properties.add(property);
      }
    }
    return EnumerationConverter.toPropertyEnumeration(properties.iterator());
  }

  protected Property getProperty(Element node, String propertyName, String value) {
    return new PropertyAdapter(propertyName, value, node);
  }
  
  public abstract String getPropertyValue(Element node, String propertyName);

  /**
   * Always throws; the String return type lets callers write return unknownProperty(name) inside a
   * value getter.
   */
  protected String unknownProperty(String propertyName) {
    throw new RuntimeException( "Unknown property [" + propertyName + "]");
  }
  
  protected Set getPropertyNames() {
    if (myPropertyNames == null) {
      myPropertyNames = new HashSet();
    }
    return myPropertyNames;
  }
  
}
