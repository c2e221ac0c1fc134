/*
 * Extends the reader so that each Property it hands out is writable. The getProperty hook returns
 * an adapter whose canSetValue and setValue call back into canSetPropertyValue and the abstract
 * setPropertyValue for the same node and name. Adding new properties is refused by default.
 */
package com.dranero.selena.model.util.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.extension.PropertySetProvider;
import com.dranero.selena.model.util.PropertyAdapter;

public abstract class AbstractPropertyWriter extends AbstractPropertyReader implements PropertySetProvider {
  
  public boolean canAddProperty(Element node, String propertyName, String value) {
    return false;
  }
  
  public Property addProperty(Element node, String propertyName, String value) {
    return null;
  }
  
  public boolean canSetPropertyValue(Element node, String propertyName, String value) {
    return true;
  }
  
  public abstract void setPropertyValue(Element node, String propertyName, String value);

  /**
   * Node and name are final so the anonymous adapter can capture them.
   */
  protected Property getProperty(final Element node, final String propertyName, String value) {
    return new PropertyAdapter(propertyName, value, node) {
      
      public boolean canSetValue(String newValue) {
        return AbstractPropertyWriter.this.canSetPropertyValue(node, propertyName, newValue);
      }

      public void setValue(String newValue) {
        AbstractPropertyWriter.this.setPropertyValue(node, propertyName, newValue);
      }

    };
  }

}
