/*
 * Change notification for one model, carrying the root node of a delta tree that describes what
 * changed.
 */
package com.dranero.selena.model.elements;

import java.util.EventObject;

public class ModelChangeEvent extends EventObject {
  
  public ModelChangeEvent(Model source, ModelDeltaNode rootNode) {
    super(source);
    myRootDeltaNode = rootNode;
  }
  
  public Model getModel() {
    return (Model)getSource();
  }
  
  public ModelDeltaNode getRootDelta() {
    return myRootDeltaNode;
  }
  
  /**
   * This field is transient, so an event that has been serialized and restored returns null from
   * getRootDelta.
   */
  private transient ModelDeltaNode myRootDeltaNode;
}
