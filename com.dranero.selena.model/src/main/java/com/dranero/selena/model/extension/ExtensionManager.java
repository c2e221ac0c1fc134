/*
 * Builds property maps for an element, either from the element alone, from a Map, or from a
 * Property array, and receives notices that model contents changed.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Map;

public interface ExtensionManager {
    public PropertyMap createPropertyMap(Element element);
    public PropertyMap createPropertyMap(Map properties, Element element);
    public PropertyMap createPropertyMap(Property[] properties, Element element);
    public void modelContentsChanged();
    /**
     * Narrower change notice scoped to the reference collection of the element with this unique
     * name.
     */
    public void referenceCollectionContentsChanged(UniqueName elementUniqueName);
}
