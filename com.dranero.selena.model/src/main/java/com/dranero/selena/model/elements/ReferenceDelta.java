/*
 * Reference changes split into new, changed and deleted, plus flags for an empty delta or a
 * required total update.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.enum_.ReferenceEnumeration;

public interface ReferenceDelta {
  ReferenceEnumeration newReferences();
  
  ReferenceEnumeration changedReferences();
  
  ReferenceEnumeration deletedReferences();
  
  boolean isTotalUpdateRequired();
  
  boolean isEmpty();
}
