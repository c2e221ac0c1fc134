/*
 * Declares access to a reference collection and its ModelDeltaNode delta, plus calls to start and
 * stop listening.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceCollection;

public interface ReferenceCollectionContent {
    public ModelDeltaNode getDelta();
    public ReferenceCollection getCollection();
    public void startListening();
    public void stopListening();
}
