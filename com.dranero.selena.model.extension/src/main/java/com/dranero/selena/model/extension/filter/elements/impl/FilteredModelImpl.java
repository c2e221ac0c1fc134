/*
 * Filtered model view built on FilteredEntityImpl in which lookup by unique name, template
 * creation, extension access, listener registration and undo or redo are disabled, answering null
 * or false, or doing nothing. Only the inherited filtered property and child-entity access does
 * real work, and isUpdatePerformedSince reports a change for any time given.
 */
package com.dranero.selena.model.extension.filter.elements.impl;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ExtensionManager;
import com.dranero.selena.model.extension.filter.elements.IFilteredModel;

/**
 * Filtered model implementation.
 */
public class FilteredModelImpl extends FilteredEntityImpl implements IFilteredModel {

	/**
	 * Not supported
	 */
	public Element findElement(UniqueName uname) {
		// Nothing is delegated to the wrapped model, so this is null even for a name it holds, and
		// a caller cannot tell a missing element from this refusal.
		return null;
	}

	/**
	 * Not supported
	 */
	public Entity findEntity(UniqueName uname) {
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceCollection findReferenceCollection(UniqueName uname) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Reference findReference(ReferenceUniqueName uname) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Entity createEntityTemplate() {
		// The no-argument and the template-copy forms of each create*Template method all return
		// null.
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceCollection createReferenceCollectionTemplate() {
		return null;
	}

	/**
	 * Not supported
	 */
	public Reference createReferenceTemplate() {
		return null;
	}

	/**
	 * Not supported
	 */
	public Entity createEntityTemplate(Entity template) {
		return null;
	}

	/**
	 * Not supported
	 */
	public ReferenceCollection createReferenceCollectionTemplate(ReferenceCollection template) {
		return null;
	}

	/**
	 * Not supported
	 */
	public Reference createReferenceTemplate(Reference template) {
		return null;
	}

	/**
	 * Not supported
	 */
	public ExtensionManager getExtensionManager() {
		return null;
	}

	/**
	 * Not supported
	 */
	public void addModelDeltaListener(ModelChangeListener listener) {
	}

	/**
	 * Not supported
	 */
	public void removeModelDeltaListener(ModelChangeListener listener) {
	}

	/**
	 * Not supported
	 */
	public boolean canUndo() {
		// canUndo and canRedo report false, matching undo and redo, which do nothing.
		return false;
	}

	/**
	 * Not supported
	 */
	public boolean canRedo() {
		return false;
	}

	/**
	 * Not supported
	 */
	public void undo() {
	}

	/**
	 * Not supported
	 */
	public void redo() {
	}

	/**
	 * Always reports an update.
	 */
	public boolean isUpdatePerformedSince(long lastUpdateTime) {
		// True for any timestamp, for example the current time, so a caller comparing against its
		// last refresh time always sees a change.
		return true;
	}

}
