package com.dranero.selena.model.util.delta;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Composite model delta node, which merges multiple model delta nodes into one
 * Absolutely must be used only for nodes, which have same element UIN
 */
public class CompositeModelDeltaNode implements ModelDeltaNode {

    /**
     * the first delta node of this composite
     */
    public CompositeModelDeltaNode(ModelDeltaNode node, Model model) {
        this(model);
        addNode(node);
    }

    public CompositeModelDeltaNode(Model model) {
        myModel = model;
    }

    public UniqueName getElementUniqueName() {
        return myElementUniqueName;
    }

    /**
     * A name recorded from a new or deleted node wins. Otherwise this is the first wrapped node's
     * original name that differs from its current name. Null when no wrapped node was renamed.
     */
    public UniqueName getOriginalElementUniqueName() {
        if (myWrapedDeltaNodes == null) {
            return null;
        }
        if (myOriginalUniqueName != null) {
            return myOriginalUniqueName;
        }
        for (Iterator i = myWrapedDeltaNodes.iterator(); i.hasNext();) {
            ModelDeltaNode cur = (ModelDeltaNode) i.next();
            UniqueName result = cur.getOriginalElementUniqueName();
            if (result != null && !result.equals(cur.getElementUniqueName())) {
                return result;
            }
        }
        return null;
    }

    /**
     * Checks whether this composite wraps any delta nodes
     * @return true if no delta nodes are wrapped
     */
    public boolean isEmpty() {
        return myWrapedDeltaNodes == null || myWrapedDeltaNodes.isEmpty();
    }

    /**
     * The lookup result is cached even when it is null, so a missing element is looked up only
     * once.
     */
    public Element getElement() {
        if (!myElementFound) {
            myElement = findElement(myModel, myElementUniqueName);
            myElementFound = true;
        }
        return myElement;
    }

    /**
     * References are searched by reference name. Other names try reference collections first, then
     * entities.
     */
    private static Element findElement(Model model, UniqueName uin) {
        if (uin instanceof ReferenceUniqueName) {
            return model.findReference((ReferenceUniqueName) uin);
        }
        Element result = model.findReferenceCollection(uin);
        if (result == null) {
            result = model.findEntity(uin);
        }
        return result;
    }

    /**
     * List of delta nodes for direct children of element which have been changed or created or deleted or
     * has branches with changes
     * @return Enumeration of elements of type CompositeModelDeltaNode
     */
    public Enumeration changedChildren() {
        if (myChangedChildren == null) {
            SortedMap nodesForName = new TreeMap();
            for (int i = 0; i < myWrapedDeltaNodes.size(); i++) {
                ModelDeltaNode wrappedNode = (ModelDeltaNode) myWrapedDeltaNodes.get(i);
                Enumeration hisChildren = wrappedNode.changedChildren();
                if (hisChildren != null) {
                    while (hisChildren.hasMoreElements()) {
                        ModelDeltaNode child = (ModelDeltaNode) hisChildren.nextElement();
                        // Keyed by the serialized name: the compareTo of each name class refuses
                        // the other classes, and a delta may hold several side by side.
                        String un = child.getElementUniqueName().toString();
                        CompositeModelDeltaNode compositeChild =
                                (CompositeModelDeltaNode) nodesForName.get(un);
                        if (compositeChild == null) {
                            nodesForName.put(un, new CompositeModelDeltaNode(child, myModel));
                        } else {
                            compositeChild.addNode(child);
                        }
                    }
                }
            }
            myChangedChildren = new ArrayList(nodesForName.values());
        }
        return Collections.enumeration(myChangedChildren);
    }

    public boolean isTotallyChanged() {
        findOutBooleanAnswers();
        return myIsTotallyChanged;
    }

    public boolean isEntity() {
        findOutBooleanAnswers();
        return myIsEntity;
    }

    public boolean isNode() {
        findOutBooleanAnswers();
        return myIsNode;
    }

    public boolean isLink() {
        findOutBooleanAnswers();
        return myIsLink;
    }

    public boolean isReferenceCollection() {
        findOutBooleanAnswers();
        return myIsReferenceCollection;
    }

    public boolean isNew() {
        findOutBooleanAnswers();
        return myIsNew;
    }

    public boolean isDeleted() {
        findOutBooleanAnswers();
        return myIsDeleted;
    }

    public boolean isChanged() {
        findOutBooleanAnswers();
        return myIsChanged;
    }

    /**
     * Adds a delta node to the composite model delta node.
     */
    public void addNode(ModelDeltaNode node) {
        // Null is ignored.
        if (node == null) {
            return;
        }
        // Only the flag cache is reset here; a children list already computed by changedChildren
        // stays as it was.
        myKnowBooleanAnswers = false;
        if (myElementUniqueName == null) {
            myElementUniqueName = node.getElementUniqueName();
        }
        // Keeps the original name of a node created or deleted under a different name, for
        // getOriginalElementUniqueName.
        if ((node.isNew() || node.isDeleted()) &&
                !node.getElementUniqueName().equals(node.getOriginalElementUniqueName())) {
            myOriginalUniqueName = node.getOriginalElementUniqueName();
        }
        myWrapedDeltaNodes.add(node);
    }

    /**
     * release the list of the wrapped model delta nodes
     */
    protected void releaseWrappedNodes() {
        myWrapedDeltaNodes.clear();
    }
    /**
     * Computes all flags for this node at once, by making disjunction of the flags of the wrapped nodes.
     */
    private final void findOutBooleanAnswers() {
        if (myKnowBooleanAnswers) {
            return;
        }
        myIsEntity = myIsNode = myIsLink = myIsReferenceCollection =
                myIsChanged = myIsDeleted = myIsNew = myIsTotallyChanged = false;
        for (int i = 0; i < myWrapedDeltaNodes.size(); i++) {
            ModelDeltaNode wrappedNode = (ModelDeltaNode) myWrapedDeltaNodes.get(i);
            myIsNew = myIsNew || wrappedNode.isNew();
            myIsDeleted = myIsDeleted || wrappedNode.isDeleted();
            myIsChanged = myIsChanged || wrappedNode.isChanged();
            myIsTotallyChanged = myIsTotallyChanged || wrappedNode.isTotallyChanged();
        }
        myIsEntity = myIsEntity || myIsNode || myIsLink;

        myKnowBooleanAnswers = true;
    }

    //wrapped native Delta Tree nodes for this element
    private final List myWrapedDeltaNodes = new ArrayList();
    //list of children computed on demand from the list of wrapped
    private List myChangedChildren = null;
    private boolean myIsEntity, myIsNode, myIsLink, myIsReferenceCollection,
    myIsTotallyChanged, myIsNew, myIsDeleted, myIsChanged;
    private boolean myKnowBooleanAnswers = false;

    private boolean myElementFound = false;

    private Element myElement;
    private UniqueName myElementUniqueName;
    private UniqueName myOriginalUniqueName;
    private final Model myModel;
}
