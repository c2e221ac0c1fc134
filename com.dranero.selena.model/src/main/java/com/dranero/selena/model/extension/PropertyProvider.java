package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;

/**
 * Every sub-interface's methods assume isPropertyProviderApplicable(element, name) returned true
 * for that name. A false answer means the property does not exist for the element at all.
 */
public interface PropertyProvider extends Provider {
    // attributes that can be assigned to entity.
    // It is a maximal set of property values owned by the entity.
    // Always, when property of a name is not supported, it means
    // it does not exist for the element!!!
    // Note: function does not test whether corresponding property
    //       for the entity exists, instead of it, it tests 
    //       whether the entity should have this property (when
    //       for the entity it does not exists, it must be created
    //       before setPropertyValue, addProperty or removeProperty 
    //       call however when already exists only getPropertyValue
    //       methods can be called without any negative consequence).
    // This method must be always checked first before other
    // methods of the provider for a given name
    public boolean isPropertyProviderApplicable(Element element, 
                                                String name);
}
