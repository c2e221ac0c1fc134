/*
 * Common contract of model elements: a unique name, a parent entity, an owning model, deletion
 * with its can-query, string properties from PropertyMap and object values stored by key.
 */
package com.dranero.selena.model.elements;

import java.util.Enumeration;

public interface  Element extends PropertyMap {
    UniqueName getUniqueName();
	Entity getParent();
    Model getModel();

    void delete();
    boolean canDelete();

    public boolean isDeleted();
    
    Object getObjectPropertyValue(String key);
    
    Enumeration objectPropertyValues(String key);
    boolean canSetObjectPropertyValue(String key, Object value);
    void setObjectPropertyValue(String key, Object value);
}
