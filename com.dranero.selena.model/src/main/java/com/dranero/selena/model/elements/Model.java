/*
 * A model is itself an entity. It resolves unique names to elements, entities, reference
 * collections and references, and builds templates that are either blank or based on a source. It
 * also gives its extension manager, keeps change listeners and reports whether an update happened
 * after a given timestamp.
 */
package com.dranero.selena.model.elements;

import com.dranero.selena.model.extension.ExtensionManager;

public interface Model extends Entity {
    public Element findElement(UniqueName uniqueName);
    public Entity findEntity(UniqueName uniqueName);
    public ReferenceCollection findReferenceCollection(UniqueName uniqueName);
    public Reference findReference(ReferenceUniqueName uniqueName);
    
    public Entity createEntityTemplate();
    public ReferenceCollection createReferenceCollectionTemplate();
    public Reference createReferenceTemplate();
    
    public Entity createEntityTemplate(Entity source);
    public ReferenceCollection createReferenceCollectionTemplate(ReferenceCollection source);
    public Reference createReferenceTemplate(Reference source);
    
    public ExtensionManager getExtensionManager();
    
    void addModelDeltaListener(ModelChangeListener listener);
	void removeModelDeltaListener(ModelChangeListener listener);
	
	boolean isUpdatePerformedSince(long autoSaveTimestamp);
}
