/*
 * Static access point for models, backed by one subclass registered with setImplementation. The
 * static factories for unique names, models and commands hand off to that subclass's protected
 * abstract methods. With no implementation set, the name factories throw IllegalStateException,
 * models() is empty and the runCommand methods do nothing. createModel reuses a model with an
 * equal unique name, or creates one and notifies every registered ModelAccessListener. Listener
 * registration and notification all lock one shared set.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class ModelAccess {
  public final static String MODEL_DOMAIN = "model";
  public final static String PROJECT_SUBDOMAIN = "project";
  
  /**
   * Add, remove and both notify methods synchronize on this set, so a change from another thread
   * waits until a notification loop ends. Being a HashSet, it stores a listener added twice only
   * once.
   */
  private static HashSet ourModelAccessListeners = new HashSet();
  
  public static void addModelAccessListener(ModelAccessListener listener) {
    synchronized (ourModelAccessListeners) {
      ourModelAccessListeners.add(listener);
    }
  }
  
  public static void removeModelAccessListener(ModelAccessListener listener) {
    synchronized (ourModelAccessListeners) {
      ourModelAccessListeners.remove(listener);
    }
  }
  
  /**
   * A single event object is built and handed to every listener, in the set's unspecified
   * iteration order, while the lock is held.
   */
  public final static void notifyModelCreated(Model model) {
    synchronized (ourModelAccessListeners) {
      ModelAccessEvent event = new ModelAccessEvent(model);
      for (Iterator listeners = ourModelAccessListeners.iterator(); listeners.hasNext();) {
        ModelAccessListener curListener = (ModelAccessListener)listeners.next();
        curListener.modelCreated(event);
      }
    }
  }
  
  /**
   * Same pattern as notifyModelCreated, but each listener is called through modelRemoved.
   */
  public final static void notifyModelDeleted(Model model) {
    synchronized (ourModelAccessListeners) {
      ModelAccessEvent event = new ModelAccessEvent(model);
      for (Iterator listeners = ourModelAccessListeners.iterator(); listeners.hasNext();) {
        ModelAccessListener curListener = (ModelAccessListener)listeners.next();
        curListener.modelRemoved(event);
      }
    }
  }
  
  public static ReferenceUniqueName createReferenceUniqueName(UniqueName referenceUniqueName, 
      												UniqueName entityUniqueName) {
	  if (implementation == null) {
	      throw new IllegalStateException("Model Implementation was not setted");
	  }
	  return implementation.createReferenceUniqueNameObject(referenceUniqueName, entityUniqueName);
  }
  
  public static UniqueName createUniqueName(String domain, String  subdomain, String location,
                                            String name, String[] parameters) {
      if (implementation == null) {
          throw new IllegalStateException("Model Implementation was not setted");
      }
      return implementation.createUniqueNameObject(domain, subdomain, location, name, parameters);
  }
  
  public static UniqueName createUniqueName(String uniqueName) {
	  if (implementation == null) {
	      throw new IllegalStateException("Model Implementation was not setted");
	  }
	  return implementation.createUniqueNameObject(uniqueName);
  }

  /**
   * Same as the five-argument factory, with subdomain and parameters passed as null.
   */
  public static UniqueName createUniqueName(String domain, String location, String name) {
      if (implementation == null) {
          throw new IllegalStateException("Model Implementation was not setted");
      }
      return implementation.createUniqueNameObject(domain, null, location, name, null);
  }
  
  protected abstract UniqueName createUniqueNameObject(String domain, String  subdomain, String location,
                                                       String name, String[] parameters);
  protected abstract UniqueName createUniqueNameObject(String uniqueNameString);
  
  protected abstract ReferenceUniqueName createReferenceUniqueNameObject(
		  												UniqueName referenceUniqueName,
		  												UniqueName entityUniqueName);

  /**
   * Builds a model's name from domain "model" and subdomain "project", the same literals as
   * MODEL_DOMAIN and PROJECT_SUBDOMAIN, with no location, the id as the name and no parameters.
   */
  public static UniqueName createModelUniqueName(String modelId) {
    return createUniqueName("model", "project", null, modelId, null);
  }
  
  /**
   * Checking for an existing model first means repeated calls with equal names return the same
   * model and notify listeners only once. A null name finds no existing model and is still passed
   * on to createModelObject.
   */
  public static Model createModel(UniqueName modelUin) {
    Model existingModel = getModel(modelUin);
    if (existingModel != null) {
      return existingModel;
    }
    
    Model result = implementation.createModelObject(modelUin);
    notifyModelCreated(result);
    return result;
  }
  
  public static boolean hasModel(UniqueName modelUin) {
    Model model = getModel(modelUin);
    return (model != null);
  }
  
  /**
   * A linear scan of models() that compares the given name with each model's unique name using
   * equals. A null name returns null at once, and an empty enumeration also ends in null.
   */
  public static Model getModel(UniqueName modelUin) {
    if (modelUin == null) {
      return null;
    }
    
    for (Enumeration models = models(); models.hasMoreElements();) {
      Model model = (Model)models.nextElement();
      if (modelUin.equals(model.getUniqueName())) {
        return model;
      }
    }
      
    return null;
  }
  
  /**
   * With no implementation set, this returns an empty enumeration instead of throwing, so getModel
   * and hasModel simply find nothing.
   */
  public static Enumeration models() {
    if (implementation == null) {
      return EmptyEnumeration.getEnumeration();
    }
    return implementation.modelObjects();
  }
  
  public static void runCommand(Runnable command) {
    runCommand(command, null);
  }
  
  public static void runCommandLater(Runnable command) {
    runCommandLater(command, null);
  }
  
  /**
   * When no implementation is set, the command is dropped and never runs. The one-argument
   * overload passes a null name.
   */
  public static void runCommand(Runnable command, String name) {
    if (implementation != null) {
      implementation.runCommandObject(command, name);
    }
  }
  
  /**
   * When an implementation is set, it decides when the command runs. Without one, the command is
   * dropped.
   */
  public static void runCommandLater(Runnable command, String name) {
    if (implementation != null) {
      implementation.runCommandObjectLater(command, name);
    }
  }
  
  /**
   * Replaces any previous implementation. The assignment is a plain static write with no
   * synchronization.
   */
  protected static void setImplementation(ModelAccess impl) {
    implementation = impl;
  }
  
  protected static ModelAccess getImplementation() {
    return implementation;
  }
  
  protected abstract Model createModelObject(UniqueName modelUin);
  protected abstract Enumeration modelObjects();
  protected abstract void runCommandObject(Runnable command, String name);
  protected abstract void runCommandObjectLater(Runnable command, String name);
  
  /**
   * Backend for every static factory and command method. It stays null until setImplementation is
   * called.
   */
  protected static ModelAccess implementation;
  
  
  private static Set ourListeners = Collections.synchronizedSet(new HashSet());
}
