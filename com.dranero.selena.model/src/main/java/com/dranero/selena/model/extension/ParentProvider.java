/*
 * Resolves an element to the unique name of its parent element.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.UniqueName;

public interface ParentProvider extends Provider {
    public UniqueName getParentUniqueName(Element element);
}
