/*
 * Delete extension point offering an applicability test, a permission check, the delete, and a
 * deleted-state query.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;

public interface DeleteProvider extends Provider {
    public boolean isDeleteProviderApplicable(Element e);
    public boolean canDelete(Element e);
    public void delete(Element e);
    public boolean isDeleted(Element e);
}
