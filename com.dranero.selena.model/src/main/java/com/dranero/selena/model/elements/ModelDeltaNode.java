/*
 * One node of a change tree: the element's current and original unique names, flags for the kind
 * of change, and the changed child nodes for walking the tree.
 */
package com.dranero.selena.model.elements;

import java.util.Enumeration;

public interface ModelDeltaNode {
  UniqueName getElementUniqueName();
  UniqueName getOriginalElementUniqueName();
  
  Element getElement();
  
  boolean isEmpty();
  
  boolean isNew();
  
  boolean isDeleted();
  
  boolean isChanged();
  
  boolean isTotallyChanged();
  
  Enumeration changedChildren();
}
