/*
 * Delta node that can be built into a tree: it holds children, merges another node into itself and
 * creates its parent's node.
 */
package com.dranero.selena.model.util.delta;

import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.UniqueName;

public interface TreeModelDeltaNode extends ModelDeltaNode {
    void makeTotallyChanged();

    TreeModelDeltaNode addChild(TreeModelDeltaNode modelDeltaNode);

    UniqueName getParentUniqueName();

    void mergeModelDeltaNodes(ModelDeltaNode modelDeltaNode);

    TreeModelDeltaNode createParentDeltaNode();
}
