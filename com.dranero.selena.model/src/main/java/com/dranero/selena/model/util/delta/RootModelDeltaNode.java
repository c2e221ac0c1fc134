/*
 * Root of a delta tree that also indexes each node it adds by element UniqueName, so a later delta
 * for the same element is merged into the node already in place.
 */
package com.dranero.selena.model.util.delta;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.UniqueName;

import java.util.HashMap;
import java.util.Map;

public class RootModelDeltaNode extends DefaultModelDeltaNode {
    public RootModelDeltaNode(Model model) {
        super(model, model.getUniqueName(), ModelDeltaNodeKind.UNKNOWN);
        myDeltaNodes.put(getModel().getUniqueName(), this);
    }

    public TreeModelDeltaNode addDeltaNode(TreeModelDeltaNode newNode) {
        UniqueName uniqueName = newNode.getElementUniqueName();
        TreeModelDeltaNode node = (TreeModelDeltaNode) myDeltaNodes.get(uniqueName);
        if (node != null) {
            node.mergeModelDeltaNodes(newNode);
            return node;
        }
        // A node not yet indexed goes under its parent. A missing parent is created and added
        // recursively, climbing to an indexed ancestor such as the root. Null comes back when a
        // parent cannot be resolved.
        UniqueName parentUniqueName = newNode.getParentUniqueName();
        if (parentUniqueName == null) {
            return null;
        }
        TreeModelDeltaNode parentNode = (TreeModelDeltaNode) myDeltaNodes.get(parentUniqueName);
        if (parentNode == null) {
            parentNode = newNode.createParentDeltaNode();
            if (parentNode != null) {
                parentNode = addDeltaNode(parentNode);
            }
        }
        if (parentNode == null) {
            return null;
        }
        parentNode.addChild(newNode);
        myDeltaNodes.put(newNode.getElementUniqueName(), newNode);
        return newNode;
    }

    private Map myDeltaNodes = new HashMap();
}
