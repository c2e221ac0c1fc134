package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;

/**
 * Reuses the EntityExistenceProvider method names, but with a String type and a target
 * ReferenceCollection in place of a name and an Entity type. canCreateUniqueName should be asked
 * with the same arguments before createUniqueName. There is no name argument here, only the type
 * string and the target collection. Since this extends ExistenceProvider, delete and exists come
 * with it.
 */
public interface ReferenceCollectionExistenceProvider extends ExistenceProvider {
    /**
    * Returns <code>true</code> if and only if the
    * parametrized entity can create a reference in
    * the given reference collection (by calling <code>createUniqueName</code>
    * with the same parameters) having
    * the specified type and name.<p>
    * This method is a requester that can be used
    * e.g. in preliminary checks done by user of methods
    * <code>Model.createUniqueName</code>
    * and
    * <code>ModelFactory.createUniqueName</code>.
    * 
    * @param e entity which will be asked about creation a new child element
    * @param type type of the new reference in the given reference collection
    * @param parentReference reference collection to which we want to put an reference
    * @return <code>true</code> if the new reference can be put into the given
    *         reference collection
    */
    public boolean canCreateUniqueName(Entity e,
                                       String type,
                                       ReferenceCollection parentReference);
    /**
    * Creates and returns a new element as a child of
    * the parametrized entity
    * having
    * the specified name. The new element must implement
    * <code>Entity</code> interface.<p>
    * 
    * @param e entity which will create the new element for its child
    * @param type type of the new reference in the given reference collection
    * @param parentReference reference collection to which we want to put an reference
    * @return <code>UniqueName</code> of the created entity
    */
    public UniqueName createUniqueName(Entity e,
                                       String type,
                                       ReferenceCollection parentReference);
}
