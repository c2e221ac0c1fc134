/*
 * A placeholder reference with no identity and no content. It keeps only its model's unique name
 * and answers every query with null, false or an empty enumeration. It holds no entity, no
 * container and no children, and copy, cut and delete are all refused or do nothing.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.Enumeration;

public class ReferenceTempateImpl extends PropertyMapImpl
	implements Reference {

	/**
	 * Passes null to the property map and keeps only the model name.
	 */
	public ReferenceTempateImpl(UniqueName modelUniqueName) {
		super(null);
		myModelUin = modelUniqueName;
	}
	
	public Model getModel() {
		// The model is looked up by name on every call rather than being held directly.
		return ModelAccess.getModel(myModelUin);
	}
	
	public Entity getEntity() {
		return null;
	}
	
	public ReferenceContainer getReferenceContainer() {
		return null;
	}
	
	public boolean canCopy() {
		return false;
	}
	
	public boolean canCut() {
		return false;
	}
	
	public boolean canDelete() {
		return false;
	}
	
	public Element copy() {
		return null;
	}
	
	public Element cut() {
		return null;
	}
	
	public void delete() {
	}
	
	public Entity getParent() {
		return null;
	}
	
	public UniqueName getUniqueName() {
		// A template has no unique name, so it can't be used as a map key the way real elements
		// are.
		return null;
	}
	
	public boolean isDeleted() {
		return false;
	}
	
	public Reference addReference(Entity target, Reference template) {
		// templates don't have children
		return null;
	}
	
	public boolean canAddReference(Entity target, Reference template) {
		// templates don't have children
		return false;
	}

	public ReferenceEnumeration references() {
		// templates don't have children
		return EmptyEnumeration.getReferenceEnumeration();
	}

	////////////////////////////////////////////////////////////
	// property methods
	////////////////////////////////////////////////////////////
	public Enumeration objectPropertyValues(String propertyName) {
		// templates don't have properties
		return EmptyEnumeration.getEnumeration();
	}

	// /////////////////////////////////////////////////////////
	// instance variables
	// /////////////////////////////////////////////////////////
	private UniqueName myModelUin;
}
