/*
 * Declares an element that holds child entities and reference collections. It can enumerate them,
 * create new children from a template under a unique name string, and paste an existing element.
 * Each creating or pasting method has a boolean can-method with the same arguments.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;

public interface Container {
	public EntityEnumeration childEntities();
	
	public ReferenceCollectionEnumeration childReferenceCollections();
	
  public EntityEnumeration children();
  
  public Entity createChildEntity(String unqNameString, Entity template);
  
  public boolean canCreateChildEntity(String unqNameString, Entity template);

  public Element paste(Element origin);
  
  public Element paste(Element origin, Element parent, boolean shouldLeaveOriginal);
  
  public boolean canPaste(Element origin);
  
  public boolean canPaste(Element origin, Element parent, boolean shouldLeaveOriginal);
  
  public ReferenceCollection createChildReferenceCollection(String unqNameString, ReferenceCollection template);
  
  public boolean canCreateChildReferenceCollection(String unqNameString, ReferenceCollection template);
}
