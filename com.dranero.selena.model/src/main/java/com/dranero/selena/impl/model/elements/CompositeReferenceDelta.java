/*
 * Merges several reference deltas into one. Each call to add folds the delta's flags into this
 * object. While the result is neither empty nor in need of a total update, add also appends the
 * delta's new, deleted and changed references to three composite enumerations, which the getters
 * return directly.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.CompositeReferenceEnumeration;
import com.dranero.selena.model.elements.ReferenceDelta;
import com.dranero.selena.model.enum_.ReferenceEnumeration;

public class CompositeReferenceDelta implements ReferenceDelta {
  public CompositeReferenceDelta() {
    newReferences.setRestorable(true);
    deletedReferences.setRestorable(true);
    changedReferences.setRestorable(true);
  }

  public ReferenceEnumeration newReferences() {
    return newReferences;
  }
  
  public ReferenceEnumeration changedReferences() {
    return changedReferences;
  }
  
  public ReferenceEnumeration deletedReferences() {
    return deletedReferences;
  }
  
  public boolean isTotalUpdateRequired() {
    return isTotalUpdateRequired;
  }
  
  public boolean isEmpty() {
    return isEmpty;
  }
  
  public void add(ReferenceDelta delta) {
    // Once any added delta needs a total update, the flag stays set and no later delta's
    // references are merged.
    isTotalUpdateRequired |= delta.isTotalUpdateRequired();
    // Stays true only while every delta added so far is empty. For example, adding an empty delta
    // and then a non-empty one turns it false, and only the second delta is merged.
    isEmpty                       &= delta.isEmpty();
    if( isTotalUpdateRequired || isEmpty ) {
      return;
    }
    
    newReferences.add(delta.newReferences());
    deletedReferences.add(delta.deletedReferences());
    changedReferences.add(delta.changedReferences());
  }

  private boolean isTotalUpdateRequired = false;
  private boolean isEmpty = true;
  private CompositeReferenceEnumeration newReferences = new CompositeReferenceEnumeration();
  private CompositeReferenceEnumeration deletedReferences = new CompositeReferenceEnumeration();
  private CompositeReferenceEnumeration changedReferences = new CompositeReferenceEnumeration();
}
