/*
 * Event whose source is the created or removed model; getModel casts that source back to Model.
 */
package com.dranero.selena.model.elements;

import java.util.EventObject;

public class ModelAccessEvent extends EventObject {
  public ModelAccessEvent(Model model) {
    super(model);
  }
  
  public Model getModel() {
    return (Model)getSource();
  }
}
