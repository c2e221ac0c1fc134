package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;

/**
 * Both methods take name before type, even though the javadoc lists type first, so arguments must
 * be passed in the declared order. canCreateUniqueName is meant to be asked with the same
 * arguments before createUniqueName. Since this extends ExistenceProvider, delete and exists come
 * with it.
 */
public interface EntityExistenceProvider extends ExistenceProvider {
    /**
    * Returns <code>true</code> if and only if the
    * parametrized entity can create a child
    * element (by calling <code>createUniqueName</code>
    * with the same parameters) having
    * the specified type and name.<p>
    * This method is a requester that can be used
    * e.g. in preliminary checks done by user of methods
    * <code>Model.createUniqueName</code>
    * and
    * <code>ModelFactory.createUniqueName</code>.
    * 
    * @param e element which will be asked about creation a new child element
    * @param type type of the new element
    * @param name name of the new element
    * @return <code>true</code> if the new element can be created
    */
    public boolean canCreateUniqueName(Entity e,
                             String name,
                             Entity type);
    /**
    * Creates and returns a new element as a child of
    * the parametrized entity
    * having
    * the specified name. The new element must implement
    * <code>Entity</code> interface.<p>
    * 
    * @param e element which will create the new entity for its child
    * @param type type of the new element
    * @param name name of the new element
    * @return <code>UniqueName</code> of the created entity
    */
    public UniqueName createUniqueName(Entity e,
                                       String name,
                                       Entity type);
}
