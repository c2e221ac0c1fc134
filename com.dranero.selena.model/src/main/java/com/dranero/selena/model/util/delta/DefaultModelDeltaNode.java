package com.dranero.selena.model.util.delta;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Default model delta node implementation
 */
public class DefaultModelDeltaNode implements TreeModelDeltaNode {

    /**
     * Creates default model delta node
     * @param model - reference to model that this node belongs to
     * @param uniqueName the unique name of element this delta corresponds to
     * @param kind the kind of model delta
     */
    public DefaultModelDeltaNode(Model model, UniqueName uniqueName, ModelDeltaNodeKind kind, boolean node) {
        this(model, uniqueName, kind);
    }

    /**
     * Creates default model delta node
     * @param model - reference to model that this node belongs to
     * @param uniqueName the unique name of element this delta corresponds to
     * @param kind the kind of model delta
     */
    public DefaultModelDeltaNode(Model model, UniqueName uniqueName, ModelDeltaNodeKind kind) {
        myModel = model;
        if (myModel == null) {
            throw new NullPointerException("Attempt to create model delta node whithout model");
        }
        myUniqueName = uniqueName;
        if (myUniqueName == null) {
            throw new NullPointerException("Attempt to create model delta node whithout unique name");
        }
        myKind = kind;
        if (myKind == null) {
            myKind = ModelDeltaNodeKind.UNKNOWN;
        }
    }

    protected static boolean equals(Object o1, Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    /**
     * Compares names and the four change flags. Children are not compared.
     */
    public boolean equalsSemantically(ModelDeltaNode other) {
        if (other == this) {
            return true;
        }
        if (other == null) {
            return false;
        }
        if (!equals(getElementUniqueName(), other.getElementUniqueName())) {
            return false;
        }
        if (!equals(getOriginalElementUniqueName(), other.getOriginalElementUniqueName())) {
            return false;
        }
        if (isNew() ^ other.isNew()) {
            return false;
        }
        if (isChanged() ^ other.isChanged()) {
            return false;
        }
        if (isTotallyChanged() ^ other.isTotallyChanged()) {
            return false;
        }
        if (isDeleted() ^ other.isDeleted()) {
            return false;
        }
        return true;
    }

    /**
     * Compares only names
     */
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof DefaultModelDeltaNode)) {
            return false;
        }
        DefaultModelDeltaNode other = (DefaultModelDeltaNode) object;
        return myUniqueName.equals(other.myUniqueName);
    }

    /**
     * Hash code of delta based on its unique name
     */
    public int hashCode() {
        return myUniqueName.hashCode();
    }

    /**
     * Marks this delta as totally changed
     */
    public void makeTotallyChanged() {
        myKind = ModelDeltaNodeKind.TOTALLY_CHANGED;
    }

    /**
     * Checks whether delta node carries no changes
     * @return true if this ModelDeltaNode has no children and is not marked as added, deleted, changed
     *         or totally changed
     */
    public boolean isEmpty() {
        // Empty only without children and with kind UNKNOWN.
        return (myChildren == null || myChildren.isEmpty()) && !isNew() && !isChanged() &&
            !isDeleted() && !isTotallyChanged();
    }

    public boolean isNew() {
        return myKind.isNew();
    }
    /**
     * @return if element was changed
     */
    public boolean isChanged() {
        return myKind.isChanged();
    }

    public boolean isDeleted() {
        return myKind.isDeleted();
    }

    public boolean isTotallyChanged() {
        return myKind.isTotallyChanged();
    }

    /**
     * @return uin of element it describes
     */
    public UniqueName getElementUniqueName() {
        return myUniqueName;
    }

    /**
     * @return the same uin as getElementUniqueName()
     */
    public UniqueName getOriginalElementUniqueName() {
        return getElementUniqueName();
    }

    /**
     * Only entities are looked up, so this is null for names of other element kinds.
     */
    public Element getElement() {
        return myModel.findEntity(getElementUniqueName());
    }

    /**
     * Null when the element is not found in the model or has no parent.
     */
    public UniqueName getParentUniqueName() {
        Element element = getElement();
        if (element == null) {
            return null;
        }
        Element parent = element.getParent();
        if (parent == null) {
            return null;
        }
        return parent.getUniqueName();
    }

    /**
     * The parent gets kind UNKNOWN; it only carries the path to its changed children.
     */
    public TreeModelDeltaNode createParentDeltaNode() {
        UniqueName parentUniqueName = getParentUniqueName();
        if (parentUniqueName == null) {
            return null;
        }
        return new DefaultModelDeltaNode(getModel(), parentUniqueName, ModelDeltaNodeKind.UNKNOWN, true);
    }

    /**
     * Checks if delta node has any children.
     * @return true if this ModelDeltaNode has children
     */
    public boolean hasChildren() {
        return myChildren != null && !myChildren.isEmpty();
    }

    /**
     * List of delta nodes for direct children of element which have been changed or created or deleted or
     * has branches with changes
     * @return Enumeration of elements of type ModelDeltaNode
     */
    public Enumeration changedChildren() {
        return myChildren == null ?
               EmptyEnumeration.getStringEnumeration() :
               EnumerationConverter.toStringEnumeration(Collections.enumeration(myChildren));
    }

    /**
     * Returns the node now held as this child. An equal child (same name) already present is
     * returned as is, without merging. Another child with the same name has the new node merged
     * into it. Otherwise the node is appended. The list is created on first use.
     */
    public TreeModelDeltaNode addChild(TreeModelDeltaNode modelDeltaNode) {
        if (modelDeltaNode == null) {
            throw new NullPointerException("Attempt to add null child to model delta node");
        }
        UniqueName uniqueName = modelDeltaNode.getElementUniqueName();
        if (uniqueName == null) {
            throw new NullPointerException("Attempt to add model delta node without element unique name");
        }
        if (myChildren != null && myChildren.contains(modelDeltaNode)) {
            int index = myChildren.indexOf(modelDeltaNode);
            return index != -1 ? (TreeModelDeltaNode) myChildren.get(index) : null;
        }
        if (myChildren != null) {
            for (Iterator i = myChildren.iterator(); i.hasNext(); ) {
                TreeModelDeltaNode existingNode = (TreeModelDeltaNode)i.next();
                if (uniqueName.equals(existingNode.getElementUniqueName())) {
                    existingNode.mergeModelDeltaNodes(modelDeltaNode);
                    return existingNode;
                }
            }
        } else {
            myChildren = new ArrayList();
        }
        myChildren.add(modelDeltaNode);
        return modelDeltaNode;
    }

    /**
     * The kind is merged only when the names match. Children are always merged by name. Children
     * that are not TreeModelDeltaNode are dropped.
     */
    public void mergeModelDeltaNodes(ModelDeltaNode modelDeltaNode) {
        if (myUniqueName.equals(modelDeltaNode.getElementUniqueName())) {
            ModelDeltaNodeKind otherKind = ModelDeltaNodeKind.guess(modelDeltaNode);
            myKind = myKind.merge(otherKind);
        }
        Enumeration newChildren = modelDeltaNode.changedChildren();
        while (newChildren.hasMoreElements()) {
            ModelDeltaNode child = (ModelDeltaNode) newChildren.nextElement();
            if (child instanceof TreeModelDeltaNode) {
                TreeModelDeltaNode node = addChild((TreeModelDeltaNode) child);
                // An existing child was returned, so the new child's contents must be merged into
                // it.
                if (node != child) {
                   node.mergeModelDeltaNodes(child);
                }
            }
        }
    }

    protected Model getModel() {
        return myModel;
    }

    private ModelDeltaNodeKind myKind;
    private UniqueName myUniqueName;
    private List myChildren;
    private Model myModel;
}
