/*
 * Gives a removed element an inert Entity and ReferenceCollection face. It answers identity and
 * location queries from values captured at construction and refuses or ignores every other
 * operation. Queries report false or null, and enumeration methods return empty enumerations from
 * EmptyEnumeration instead of null. Mutators do nothing, and every can-method returns false, so a
 * caller that checks them first never reaches the null-returning actions.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.Enumeration;

/**
 * Placeholder entity that represents an element which has been deleted;
 * it keeps only the name, parent and model of that element.
 */
public class DeletedEntityImpl implements Entity, ReferenceCollection {
  /**
   * Parent and name are read once from the real element, so later changes to that element do not
   * show here. realEntity must be non-null.
   */
  public DeletedEntityImpl(Element realEntity, UniqueName modelUin) {
    myParent = realEntity.getParent();
    myUniqueName = realEntity.getUniqueName();
    myModelUin = modelUin;
  }
 
  public Model getModel() {
    // The model is looked up through ModelAccess on every call rather than stored, so the result
    // is whatever that lookup gives for the stored name at call time.
    return ModelAccess.getModel(myModelUin);
  }
    
  public UniqueName getUniqueName() {
    return myUniqueName;
  }

  public Entity getParent() {
    return myParent;
  }

  public Entity copy() {
    // Copy and cut both return null, matching canCopy and canCut reporting false.
    return null;
  }

  public boolean canCopy() {
    return false;
  }

  public Entity cut() {
    return null;
  }

  public boolean canCut() {
    return false;
  }

  /**
   * Deleting again has no effect, and canDelete stays false because the element is already gone.
   */
  public void delete() {
  }

  public boolean canDelete() {
    return false;
  }

  public boolean isDeleted() {
    // Always true, however the instance was built.
    return true;
  }

  public String getPropertyValue(String name) {
    // Every property lookup finds nothing: values and Property objects are null, and hasProperty
    // and hasPropertyValue are false for any name, including null.
    return null;
  }

  public Property getProperty(String name) {
    return null;
  }

  public boolean hasProperty(String name) {
    return false;
  }

  public boolean hasPropertyValue(String name, String value) {
    return false;
  }

  public PropertyEnumeration properties() {
    // Returns an empty enumeration even when a regex is given, so callers can iterate without a
    // null check.
    return EmptyEnumeration.getPropertyEnumeration();
  }

  public PropertyEnumeration properties(String regex) {
    return EmptyEnumeration.getPropertyEnumeration();
  }

  public boolean isPropertyWritable(String name) {
    return false;
  }

  public boolean isPropertyReadable(String name) {
    return false;
  }

  public boolean canSetPropertyValue(String name, String value) {
    return false;
  }

  public Property setPropertyValue(String name, String value) {
    return null;
  }

  public boolean canAddProperty(String name, String value) {
    return false;
  }

  public Property addProperty(String name, String value) {
    return null;
  }

  public EntityEnumeration children() {
    return EmptyEnumeration.getEntityEnumeration();
  }

  public EntityEnumeration childEntities() {
    return EmptyEnumeration.getEntityEnumeration();
  }

  public ReferenceCollectionEnumeration childReferenceCollections() {
    return EmptyEnumeration.getReferenceCollectionEnumeration();
  }

  /**
   * Child creation and paste return null for every argument, consistent with their can-methods.
   */
  public Entity createChildEntity(String childType, Entity before) {
    return null;
  }

  public boolean canCreateChildEntity(String type, Entity before) {
    return false;
  }

  public Element paste(Element content) {
    return null;
  }

  public Element paste(Element content, Element before, boolean append) {
    return null;
  }

  public boolean canPaste(Element content) {
    return false;
  }

  public boolean canPaste(Element content, Element before, boolean append) {
    return false;
  }

  public ReferenceCollection createChildReferenceCollection(String type, ReferenceCollection before) {
    return null;
  }

  public boolean canCreateChildReferenceCollection(String type, ReferenceCollection before) {
    return false;
  }

  public ElementEnumeration participants(String roleId) {
    return EmptyEnumeration.getElementEnumeration();
  }

  public StringEnumeration participantRoles() {
    return EmptyEnumeration.getStringEnumeration();
  }

  /**
   * Both participant setters ignore their arguments.
   */
  public void setParticipant(String roleId, Element oldParticipant, Element newParticipant) {
  }

  public void setParticipant(Element element, String roleId, String participantId) {
  }

  public boolean canSetParticipant(Element element, String roleId, String participantId) {
    return false;
  }

  public boolean canSetParticipant(String roleId, Element oldParticipant, Element newParticipant) {
    return false;
  }

  /**
   * No reference is ever added, so references() stays empty.
   */
  public Reference addReference(Entity referenced, Reference before) {
    return null;
  }

  public boolean canAddReference(Entity element, Reference before) {
    return false;
  }

  public ReferenceEnumeration references() {
    return EmptyEnumeration.getReferenceEnumeration();
  }

  public Object getObjectPropertyValue(String name) {
    return null;
  }
  
  public void setObjectPropertyValue(String name, Object value) {
    
  }
  
  public boolean canSetObjectPropertyValue(String name, Object value) {
    return false;
  }
  
  public Enumeration objectPropertyValues(String propertyName) {
    return EmptyEnumeration.getEnumeration();
  }

  public ParticipantEnumeration allParticipants() {
    return EmptyEnumeration.getParticipantEnumeration();
  }
  
  private UniqueName myUniqueName;
  private Entity myParent;
  private UniqueName myModelUin;
}
