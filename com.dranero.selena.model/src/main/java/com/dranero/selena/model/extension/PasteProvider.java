/*
 * Paste extension point that checks and performs pasting an element under an entity.
 */
package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;

public interface PasteProvider extends Provider {
    public boolean isPasteProviderApplicable(Entity e);
    public boolean canPaste(Entity e, Element pastedElement, Element cutElement, boolean cut);
    /**
     * Returns a UniqueName; unlike canPaste, it also takes a siblingElement argument.
     */
    public UniqueName paste(Entity parent, Element element, Element cutElement, Element siblingElement, boolean cut);
}
