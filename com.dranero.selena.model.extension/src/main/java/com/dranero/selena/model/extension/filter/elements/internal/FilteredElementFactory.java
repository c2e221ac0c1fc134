package com.dranero.selena.model.extension.filter.elements.internal;

import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.extension.filter.elements.IFilteredProperty;

/**
 * 
 * This class is the factory for filtered Property instances.
 */
public class FilteredElementFactory {
   
   /**
    * Every call returns null for any property, so callers must check the result.
    */
   public static IFilteredProperty createCorresponding(Property property) {
      // not implemented, always returns null
      return null;
   }
   
}
