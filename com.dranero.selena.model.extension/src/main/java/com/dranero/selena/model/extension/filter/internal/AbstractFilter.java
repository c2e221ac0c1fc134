package com.dranero.selena.model.extension.filter.internal;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Link;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.filter.IFilter;

/**
 * The base class for default implementation of an Element Filter. Derived class
 * must implement all filter test methods and task methods, as no default
 * implementations exist.
 */
public abstract class AbstractFilter implements IFilter{
   
   /**
    * The flag that states if this filter has the INVERT behavior set.
    * Default is false.
    */
   protected boolean inverted = false;
   
   /**
    * Null until set. getName replaces null with an empty string on first read.
    */
   private String name;
   
   /**
    * Tells if this filter has the INVERT behavior set.
    * 
    * @return true if INVERT behavior is set, otherwise false.
    */
   public boolean isInverted() {
      // The field is protected so subclasses can set it. This class never changes it after
      // initialisation.
      return inverted;
   }
   
   /**
    * Returns the filter's name if it is not set
    * returns an empty string.
    * 
    * @return the filter's name.
    */
   public String getName() {
      // Stores an empty string, so getName never returns null, even after setName(null).
      if(name == null) {
         name = "";
      }
      return name;
   }
   
   /**
    * Set the filter's name.
    * 
    * @param name The name to set.
    */
   public void setName(String name) {
      // Null is accepted here. getName later turns it into an empty string.
      this.name =name;
   }
   
   /**
    * Each test comes in two overloads, one given the container and one without it. Subclasses must
    * implement both, since there is no default.
    */
   public abstract boolean modelAvailable(Element originalObject,
         Model originalContainer);
   
   public abstract boolean modelAvailable(Element originalObject);
   
   public abstract boolean referenceCollectionAvailable(Container originalObject,
         ReferenceCollection originalContainer);
   
   public abstract boolean referenceCollectionAvailable(Container originalObject);
   
   public abstract boolean referenceContainerAvailable(Reference originalObject,
         ReferenceContainer originalContainer);
   
   public abstract boolean referenceContainerAvailable(Reference originalObject);
   
   
   public abstract boolean parentUniqueNameAvailable(UniqueName originalObject, UniqueName originalContainer);


   public abstract boolean parentUniqueNameAvailable(UniqueName originalObject);


   public abstract boolean uniqueNameAvailable(Element originalObject, UniqueName originalContainer);


   public abstract boolean uniqueNameAvailable(Element originalObject);


   public abstract boolean subpropertyAvailable(Property originalObject, PropertyMap originalContainer);


   public abstract boolean subpropertyAvailable(Property originalObject);

   
   /**
    * Here the PropertyMap is the tested object and the Property the container, the reverse of
    * subpropertyAvailable.
    */
   public abstract boolean propertyAvailable(PropertyMap originalObject, Property originalContainer);
   
   
   public abstract boolean propertyAvailable(PropertyMap originalObject);
   
   
   /**
    * The ReferenceCollection is the tested object and the Reference the container, the reverse of
    * referenceCollectionAvailable.
    */
   public abstract boolean referenceAvailable(ReferenceCollection originalObject, Reference originalContainer);
   
   
   public abstract boolean referenceAvailable(ReferenceCollection originalObject);
   
   
   public abstract boolean participantAvailable(Link originalObject, Element originalContainer);
   
   
   public abstract boolean participantAvailable(Link originalObject);
   
   
   public abstract boolean entityAvailable(Reference originalObject, Entity orginalContainer);
   
   
   public abstract boolean entityAvailable(Reference originalObject);
   
   
   public abstract boolean parentAvailable(Element originalObject, Entity orginalContainer);
   
   
   public abstract boolean parentAvailable(Element originalObject);
   
   
   public abstract boolean childrenAvailable(Container originalObject, Entity orginalContainer);
   
   
   public abstract boolean childrenAvailable(Container originalObject);
   
   
   public abstract boolean childEntityAvailable(Container originalObject, Entity orginalContainer);
   
   
   public abstract boolean childEntityAvailable(Container originalObject);
   
   
    /**
     * These overloads test the object itself and take no container argument.
     */
    public abstract boolean isAvailable(UniqueName originalObject);
    
    
    public abstract boolean isAvailable(ReferenceContainer originalObject);
    
    
    public abstract boolean isAvailable(Property originalObject);
    
    
    public abstract boolean isAvailable(PropertyMap originalObject);
   
   
}
