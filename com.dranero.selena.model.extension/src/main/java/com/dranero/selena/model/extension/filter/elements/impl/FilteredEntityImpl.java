/*
 * Exposes a wrapped Selena entity as a read-only filtered view: creation, paste, copy, cut and
 * participant methods return false or null, or do nothing. childEntities and children are the only
 * methods here that reach the wrapped entity, and only when getFilter().childEntityAvailable(this)
 * accepts this wrapper. The wrapped entity is found by walking the inherited chain from
 * getSelenaPropertyMap through getSelenaElement to an Entity cast. Both the filter and the wrapped
 * element must be set, through setFilter and setSelenaElement, before childEntities is called,
 * since it dereferences both.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.extension.filter.elements.IFilteredEntity;

/**
 * Filtered entity.
 */
public class FilteredEntityImpl extends FilteredElementImpl implements IFilteredEntity {

	/**
	 * Not supported
	 */
	public boolean canCreateChildEntity(String name, Entity entityTemplate) {
		// False here matches createChildEntity, which returns null.
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canCreateChildReferenceCollection(String name, ReferenceCollection referenceCollectionTemplate) {
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canPaste(Element clipboardElement, Element deleteElement, boolean enableUndo) {
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canPaste(Element clipboardElement) {
		return false;
	}

	/**
	 * Not supported
	 */
	public ReferenceCollectionEnumeration childReferenceCollections() {
		// Null rather than an empty enumeration, so callers must check for null.
		return null;
	}

	/**
	 * Not supported
	 */
	public Entity createChildEntity(String name, Entity entityTemplate) {
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceCollection createChildReferenceCollection(String name, ReferenceCollection referenceCollectionTemplate) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Element paste(Element clipboardElement, Element deleteElement, boolean enableUndo) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Element paste(Element clipboardElement) {
		return null;
	}

	/**
	 * Not supported
	 */
	public boolean canSetParticipant(Element oldParticipant, String role, String roleIfLink) {
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canSetParticipant(String role, Element oldParticipant, Element newParticipant) {
		return false;
	}

	/**
	 * Not supported
	 */
	public StringEnumeration participantRoles() {
		return null;
	}

	/**
	 * Not supported
	 */
	public ElementEnumeration participants(String participantId) {
		return null;
	}

	/**
	 * Not supported
	 */
	public void setParticipant(Element oldParticipant, String newParticipantId, String participantId) {
	}

	/**
	 * Not supported
	 */
	public void setParticipant(String role, Element oldParticipant, Element newParticipant) {
	}

	/**
	 * {@inheritDoc}
	 */
	public EntityEnumeration childEntities() {
		EntityEnumeration result = null;
		// The filter is asked about this wrapper, not the wrapped entity; when it refuses, the
		// result stays null rather than becoming an empty enumeration.
		if (getFilter().childEntityAvailable(this)) {
			// The enumeration comes straight from the wrapped entity, so its elements are the
			// unfiltered Selena entities and single children are not passed through the filter
			// here.
			result = getSelenaEntity().childEntities();
		}
		return result;
	}

	/**
	 * Not supported
	 */
	public boolean canCopy() {
		// canCopy and canCut report false, matching copy and cut, which return null.
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canCut() {
		return false;
	}

	/**
	 * Not supported
	 */
	public Entity copy() {
		return null;
	}

	/**
	 * Not supported
	 */
	public Entity cut() {
		return null;
	}

	/**
	 * The wrapped entity, or null when the wrapped element is not one.
	 */
	public Entity getSelenaEntity() {
		// getSelenaElement already yields null when the map is not an Element, and instanceof is
		// false for null, so null passes through both layers; for example a wrapped Element that
		// is not an Entity gives null here.
		return getSelenaElement() instanceof Entity ? (Entity) getSelenaElement() : null;
	}

	/**
	 * Same as {@link #childEntities()}
	 */
	public EntityEnumeration children() {
		// Gives exactly the childEntities result, including null when the filter refuses.
		return childEntities();
	}

	/**
	 * Not supported
	 */
	public ParticipantEnumeration allParticipants() {
		return null;
	}

}
