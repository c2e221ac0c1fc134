/*
 * Cut extension point offering an applicability test, a permission check, and a cut taking a
 * CopyUniqueName.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.CopyUniqueName;
import com.dranero.selena.model.elements.Element;

public interface CutProvider extends Provider {
    public boolean isCutProviderApplicable(Element e);
    public boolean canCut(Element e);
    public void cut(Element e, CopyUniqueName copyUniqueName);
}
