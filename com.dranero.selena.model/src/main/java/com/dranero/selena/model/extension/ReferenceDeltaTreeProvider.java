package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;

public interface ReferenceDeltaTreeProvider extends ModelChangeListener {
    // Method is called after a *referenced* element index in some
    // reference collection has changed (such element may be whatever
    // e.g. action part of link, source of expression that sends
    // data, system on which the component is deployed, ...etc.)
    // Note: method is supported only for reference collections
    //       (for reference it is not meaningfull, because for
    //       references the forming of ModelDeltaNode is
    //       separated to the functions of ModelDeltaNode)
    public void startCollectingChanges(ReferenceCollection elementRefColl);
    /**
     * Pairs with startCollectingChanges for the same collection; only reference collections are
     * supported.
     */
    public void stopCollectingChanges(ReferenceCollection elementRefColl);
    /**
     * Returns the delta tree for one reference collection, not for the whole model as
     * DeltaTreeProvider does.
     */
    public ModelDeltaNode getReferenceCollectionChanges(ReferenceCollection elementRefColl);
}
