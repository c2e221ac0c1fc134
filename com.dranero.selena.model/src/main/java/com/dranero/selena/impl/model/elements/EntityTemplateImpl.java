/*
 * Holds an entity entirely in memory, without existence or delete providers. Participants live in
 * a map from role to a set. Child entities and reference collections created through it are new
 * in-memory templates kept in two lists, so a whole tree can be built this way. Each creation call
 * sets the child's "$metaclass" property to the requested shape type and appends the child. The
 * enumeration methods wrap these collections through EnumerationConverter and return shared empty
 * enumerations while a list or role is absent. Copy, cut, paste and delete report that they cannot
 * act, and the entity has no parent or unique name.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.CompositeEnumeration;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 *  Template implementation of Entity, kept in memory only.
 */
public class EntityTemplateImpl extends PropertyMapImpl implements Entity {
    
    /**
     * The property map gets a null element because the template has no backing element. Only the
     * model unique name is kept, and getModel resolves it again through ModelAccess on each call.
     */
    public EntityTemplateImpl(UniqueName modelUin) {
        super(/*element==*/null);
        myModelUin = modelUin;
    }

	/**
	 * overridden method
	 */
	public Model getModel() {
		return ModelAccess.getModel(myModelUin);
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#allParticipants()
	 */
	public ParticipantEnumeration allParticipants() {
		return EmptyEnumeration.getParticipantEnumeration();
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#participants(String)
	 */
	public ElementEnumeration participants(String role) {
		// The live set for the role is wrapped directly. A participant added to or removed from
		// this role while the enumeration is in use can make it throw
		// ConcurrentModificationException.
		Set participants = (Set)myRoles2Participant.get(role);
		if (participants == null) {
			return EmptyEnumeration.getElementEnumeration(); 
		}
		return EnumerationConverter.toElementEnumeration(Collections.enumeration(participants));	
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#participantRoles()
	 */
	public StringEnumeration participantRoles() {
		// A role stays a key after its last participant is removed, so a role whose set is empty
		// is still listed here.
		Set roles = myRoles2Participant.keySet();
		return EnumerationConverter.toStringEnumeration(roles.iterator());		
	}

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#setParticipant(String, Element, Element)
	 */
	public void setParticipant(String role, Element oldParticipant, Element newParticipant) {
		// Removing first and then adding lets one call either replace or just remove. For example,
		// old A and new B under "owner" swaps A for B and leaves any other owners; a null new
		// participant only removes A.
		unregisterParticipant(role, oldParticipant);
		if (newParticipant != null) {
			registerParticipant(role, newParticipant);
		}	
	}
		
	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#setParticipant(Element, String, String)
	 */
	public void setParticipant(Element participant, String oldRole, String newRole) {
		// Moves one participant between roles. A null newRole only takes it out of oldRole.
		unregisterParticipant(oldRole, participant);
		if (newRole != null) {
			registerParticipant(newRole, participant);
		}	
		
	}

	
	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canSetParticipant(Element, String, String)
	 */
	public boolean canSetParticipant(Element participant, String oldRole,
			String newRole) {		
		return true;
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canSetParticipant(String, Element, Element)
	 */
	public boolean canSetParticipant(String role, Element oldParticipant,
			Element newParticipant) {
		return true;
	}

	/**
	 * The role's set is created lazily. Because it is a HashSet, registering the same participant
	 * twice under one role keeps a single entry.
	 */
	private void registerParticipant(String role, Element participant) {
		Set participants = (Set)myRoles2Participant.get(role);
		if (participants == null) {
			participants = new HashSet();
			myRoles2Participant.put(role, participants);
		}
		participants.add(participant);
	}
	
	/**
	 * A role with no set, or a participant not in it, leaves everything unchanged. The set itself
	 * is never taken out of the map.
	 */
	private void unregisterParticipant(String role, Element participant) {
		Set participants = (Set)myRoles2Participant.get(role);
		if (participants == null) {
			return;
		}
		participants.remove(participant);
	}
	

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#children()
	 */
	public EntityEnumeration children() {
		// Child entities come first, then child reference collections, each group in creation
		// order.
		CompositeEnumeration result = new CompositeEnumeration();
		result.add(childEntities());
		result.add(childReferenceCollections());
		return EnumerationConverter.toEntityEnumeration(result);
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#childEntities()
	 */
	public EntityEnumeration childEntities() {
		// The list stays null until the first createChildEntity call, so null is reported as an
		// empty enumeration.
		if (myChildEntities == null) {
			return EmptyEnumeration.getEntityEnumeration(); 
		}
		return EnumerationConverter.toEntityEnumeration(Collections.enumeration(myChildEntities));	
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#childReferenceCollections()
	 */
	public ReferenceCollectionEnumeration childReferenceCollections() {
		if (myChildRC == null) {
			return EmptyEnumeration.getReferenceCollectionEnumeration(); 
		}
		return EnumerationConverter.toReferenceCollectionEnumeration(Collections.enumeration(myChildRC));	
	}
	
	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#paste(Element, Element, boolean)
	 */
	public Element paste(Element element, Element position, boolean before) {
		return null;
	}	

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canPaste(Element)
	 */
	public boolean canPaste(Element element) {
		return false;
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canPaste(Element, Element, boolean)
	 */
	public boolean canPaste(Element element, Element position, boolean before) {
		return false;
	}
	

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#createChildReferenceCollection(String, ReferenceCollection)
	 */
	public ReferenceCollection createChildReferenceCollection(String shapeType, ReferenceCollection precede) {
		// The new collection shares this template's model unique name and is appended at the end
		// of the collection list.
		ReferenceCollection result = new ReferenceCollectionTemplateImpl(myModelUin);
		result.setPropertyValue("$metaclass", shapeType);
		if (myChildRC == null) {
			myChildRC = new ArrayList();
		}
		myChildRC.add(result);
		return result;
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canCreateChildReferenceCollection(String, ReferenceCollection)
	 */
	public boolean canCreateChildReferenceCollection(String shapeType, ReferenceCollection precede) {
		return true;
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#createChildEntity(String, Entity)
	 */
	public Entity createChildEntity(String shapeType, Entity descriptor) {
		// Each child entity is itself a template, so children can be nested to any depth in
		// memory.
		Entity result = new EntityTemplateImpl(myModelUin);
		result.setPropertyValue("$metaclass", shapeType);
		if (myChildEntities == null) {
			myChildEntities = new ArrayList();
		}
		myChildEntities.add(result);
		return result;
	}

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canCreateChildEntity(String, Entity)
	 */
	public boolean canCreateChildEntity(String shapeType, Entity descriptor) {
		return true;
	}
	
	
	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#delete()
	 */
	public void delete() {
	}	

	/** 
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canDelete()
	 */
	public boolean canDelete() {
		return false;
	}
	
	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#copy()
	 */
	public Entity copy() {
		return null;
	}

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canCopy()
	 */
	public boolean canCopy() {
		return false;
	}
	
	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#cut()
	 */
	public Entity cut() {
		return null;
	}

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#canCut()
	 */
	public boolean canCut() {
		return false;
	}
	
	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#isDeleted()
	 */
	public boolean isDeleted() {
		return false;
	}

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#getParent()
	 */
	public Entity getParent() {
		return null;
	}
    
    /**
     * A template has no object-valued properties, so any name yields an empty enumeration.
     */
    public Enumeration objectPropertyValues(String name) {
    	return EmptyEnumeration.getEnumeration();
    }

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#getUniqueName()
	 */
	public UniqueName getUniqueName() {
		return null;
	}

	/**
	 * overridden method
	 * @see com.dranero.selena.model.elements.Entity#paste(Element)
	 */
	public Element paste(Element element) {		
		return null;
	}

	private UniqueName myModelUin;
	/**
	 * Maps a role name to the HashSet of participants registered under it.
	 */
	private HashMap myRoles2Participant = new HashMap();
	/**
	 * Both lists are null until the first child of that kind is created; the getters treat null as
	 * empty.
	 */
	private Collection myChildEntities, myChildRC;

}
