/*
 * Copy extension point offering an applicability test, a permission check, and a copy taking a
 * CopyUniqueName.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.CopyUniqueName;
import com.dranero.selena.model.elements.Element;

public interface CopyProvider extends Provider {
    public boolean isCopyProviderApplicable(Element e);
    public boolean canCopy(Element e);
    public void copy(Element e, CopyUniqueName copyUniqueName);
}
