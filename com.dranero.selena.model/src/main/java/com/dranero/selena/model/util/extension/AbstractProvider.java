/*
 * Keeps the model that a provider is registered with, set by registered and cleared by
 * unregistered, and resolves that model's workspace project.
 */
package com.dranero.selena.model.util.extension;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.extension.ModelAware;
import com.dranero.selena.model.util.ModelUinSupport;

import org.eclipse.core.resources.IProject;

public abstract class AbstractProvider implements ModelAware {
  
  private Model myModel;

  protected IProject getProject() {
    Model model = getModel();
    // A missing or deleted model gives null; otherwise the project is looked up from the model's
    // unique name.
    return (model == null || model.isDeleted()) ? null : ModelUinSupport.getProject(model.getUniqueName());
  }
  
  protected Model getModel() {
    return myModel;
  }
  
  public void registered(Model model) {
    myModel = model;
  }
  
  public void unregistered(Model model) {
    myModel = null;
  }
  
}
