package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.ModelDeltaNode;

/** Interface for providers that are able to generate
 *  delta tree on the actual model change
*/
public interface DeltaTreeProvider extends Provider {
    /** Returns tree with the actual model changes.
    *   Represents changes in the whole model.
    */
    public ModelDeltaNode getModelChanges();
}
