/*
 * Delta node for tests about references and reference collections. Each node holds a uin, a kind
 * and at most one child node, so nodes form a chain built with addChild. All nodes share one
 * static model to resolve their element. setModel must therefore be called before the first node
 * is constructed, or the constructor's legality check fails.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.Assert;

import java.util.Collections;
import java.util.Enumeration;

public class ReferenceDeltaNodeImpl implements ModelDeltaNode {
    private static Model ourModel;
    private ModelDeltaNodeKind myKind;
    private UniqueName myUin;
    private ReferenceDeltaNodeImpl myChildDeltaNode;

    public static void setModel(Model model) {
        ourModel = model;
    }

    public ReferenceDeltaNodeImpl(UniqueName uin, ModelDeltaNodeKind kind) {
        // Both checks fail construction before any field is set. A null uin is not checked here.
        Assert.isLegal(ourModel != null, "model was not setted");
        Assert.isLegal(kind != null, "null kind");
        myUin = uin;
        myKind = kind;
    }

    /**
     * Replaces any earlier child, so a node never has more than one. The new child is returned so
     * calls can be chained.
     */
    public ReferenceDeltaNodeImpl addChild(UniqueName uin, ModelDeltaNodeKind kind) {
        myChildDeltaNode = new ReferenceDeltaNodeImpl(uin, kind);
        return myChildDeltaNode;
    }

    public UniqueName getElementUniqueName() {
        return myUin;
    }

    /**
     * The uin is never changed, so the original uin is the current one.
     */
    public UniqueName getOriginalElementUniqueName() {
        return getElementUniqueName();
    }

    /**
     * Reference uins resolve through findReference, and any other uin through
     * findReferenceCollection. Entities are never looked up here.
     */
    public Element getElement() {
        if (myUin instanceof ReferenceUniqueName) {
            return ourModel.findReference((ReferenceUniqueName) myUin);
        }
        return ourModel.findReferenceCollection(myUin);
    }

    /**
     * Empty means no child was added.
     */
    public boolean isEmpty() {
        return myChildDeltaNode == null;
    }

    public boolean isNew() {
        return myKind.isNew();
    }

    public boolean isDeleted() {
        return myKind.isDeleted();
    }

    public boolean isChanged() {
        return myKind.isChanged();
    }

    public boolean isTotallyChanged() {
        return myKind.isTotallyChanged();
    }

    /**
     * The enumeration always has exactly one element. When no child was added, that element is
     * null.
     */
    public Enumeration changedChildren() {
        return Collections.enumeration(Collections.singletonList(myChildDeltaNode));
    }


}
