package com.dranero.selena.model.extension.filter;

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

/**
 * The IFilter interface is the basis to filter the entire available elements of the model.
 * For each method accessing the persistence model, a canonical variant for the filter already exists
 * which is mirrored in a method called "xyzAvailable" which checks the provided return or parameter
 * values against existing filter constraints.
 */
public interface IFilter {
    
    /**
     * Set the name of this filter.
     * @param filterName the name of the filter.
     */
    public void setName(String filterName);
    /**
     * Returns the name of this filter.
     * @return String
     */
    public String getName();

    /**
    * Returns whether this filter is inverted. Every element that was considered unavailable (filtered) before inverting is considered available 
    * (not filtered) after inverting and vice versa. 
    */
    public boolean isInverted();
	/**
	 * Unlike the paired xyzAvailable methods below, these four checks take the element on its own,
	 * with no owner or parent context. YesManFilter answers true and NoManFilter false for every
	 * one of them, a filter set merges its members' answers according to its type, and an inverted
	 * filter reports the opposite of what it would report otherwise. Java chooses among these
	 * overloads by the argument's static type at compile time, so an argument typed as a supertype
	 * reaches a different overload or none.
	 */
	public boolean isAvailable(PropertyMap map);
	/**
	 * Asks about the property alone; propertyAvailable(PropertyMap, Property) is the variant that
	 * also knows the map the property sits in, and the two may answer differently for the same
	 * property.
	 */
	public boolean isAvailable(Property prop);
	/**
	 * Asks about the container alone; referenceContainerAvailable(Reference, ReferenceContainer)
	 * judges it as the container of a particular reference instead.
	 */
	public boolean isAvailable(ReferenceContainer container);
	/**
	 * Asks about the name alone; uniqueNameAvailable(Element, UniqueName) judges it as the name of
	 * a given element, and parentUniqueNameAvailable judges it as a parent of other names.
	 */
	public boolean isAvailable(UniqueName name);
    
	

    /**
    * @return	true iff at least one child entity of <code>container</code> is allowed by the filter
    */
    
    public boolean childEntityAvailable(Container container);
    /**
    * @return	true iff <code>entity</code> is an allowed child entity of <code>container</code>
    */
    public boolean childEntityAvailable(Container container, Entity entity);
        
    /**
	 * Returns true, if the current filter allows to access at least one of the child elements
	 * of the specified container.
	 */
	public boolean childrenAvailable(Container container);
    
    /**
	 * Returns true, if the current filter allows to access the child element of the specified container.
	 */
	public boolean childrenAvailable(Container container, Entity child);
    
    /**
    * @return	true iff the <code>parent</code> element is allowed by the filter
    */
    public boolean parentAvailable(Element element);
    /**
    * @return	true iff for all parents of <code>element</code> yield true
    */
    public boolean parentAvailable(Element element, Entity parent);

    /**
    * @return	true iff for at least one entity the reference is allowed by the filter
    */
    public boolean entityAvailable(Reference reference);    
    /**
    * @return	true iff for the given entity the reference is allowed by the filter
    */
    public boolean entityAvailable(Reference reference, Entity entity);

    /**
    * @return	true iff at least one participant of <code>element</code> is allowed by the filter
    */
    public boolean participantAvailable(Link link);
    /**
    * @return	true iff <code>participant</code> is an allowed participant of <code>element</code>
    */
    public boolean participantAvailable(Link link, Element participant);
    
    /**
     * Returns true, if the current filter instance will allow to access 
     * at least one of the references within that reference container.
     */
    public boolean referenceAvailable(ReferenceCollection referenceCollection);

    /**
     * Returns true, if the current filter instance will allow to access the specified reference.
     */
    public boolean referenceAvailable(ReferenceCollection referenceCollection, Reference reference);
    
    /**
    * @return	true iff at least one property contained in the <code>prop_map</code> is allowed by the filter
    */
    public boolean propertyAvailable(PropertyMap propertyMap);
    /**
    * @return	true iff <code>prop</code> in <code>prop_map</code> is an allowed property in <code>element</code>.
    */
    public boolean propertyAvailable(PropertyMap propertyMap, Property prop);
    /**
    * @return	true iff subproperty of on of the properties of <code>element</code> is allowed by the filter
    */
    public boolean subpropertyAvailable(Property property);
    /**
    * @return	true iff <code>prop_map</code> contains a subproperty of <code>prop</code>.
    */
    public boolean subpropertyAvailable(Property property, PropertyMap propertyMap);

    /**
    * @return	true iff the unique name of <code>element</code> is allowed by the filter
    */
    public boolean uniqueNameAvailable(Element element);
    /**
    * @return	true iff <code>uniqueName</code> is an allowed unique name of <code>element</code>
    */
    public boolean uniqueNameAvailable(Element element, UniqueName uniqueName);

    /**
    * @return	true iff for at least one unique name allowed by the filter <code>uniqueName</code> is a parent 
    * of a unique name allowed by the filter.
    */
    public boolean parentUniqueNameAvailable(UniqueName uniqueName);
    /**
    * @return	true iff for all parents of <code>uniqueName</code> yield true
    */
    public boolean parentUniqueNameAvailable(UniqueName uniqueName, UniqueName parentUniqueName);

    /**
    * @return	true iff the reference container of <code>reference</code> is allowed by the filter
    */
    public boolean referenceContainerAvailable(Reference reference);
    /**
    * @return	true iff <code>referenceContainer is</code> allowed reference container of <code>reference</code>
    */
    public boolean referenceContainerAvailable(Reference reference, ReferenceContainer referenceContainer);

    /**
    * @return	true iff the reference container of <code>container</code> is allowed by the filter
    */
    public boolean referenceCollectionAvailable(Container container);
    /**
    * @return	true iff <code>refCollection</code> is allowed reference collection of <code>container</code>
    */
    public boolean referenceCollectionAvailable(Container container, ReferenceCollection refCollection);

    /**
    * @return	true iff the model of <code>element</code> is allowed by the filter
    */
    public boolean modelAvailable(Element element);
    /**
    * @return	true iff <code>model</code> is an allowed model of <code>element</code>
    */
    public boolean modelAvailable(Element element, Model model);
    
}
