/*
 * Keeps a list of references, one per added entity, and answers existence, deletion, enumeration
 * and addition for any reference collection it is applied to. The collection's own name SHELF
 * exists, and so does each stored reference; anything else reads as deleted. Each addition or
 * deletion builds a fresh delta rooted at SHELF, stores it in myDelta and then tells the extension
 * manager that the collection's contents changed. getReferenceCollectionChanges hands that delta
 * out once. Mirror is a second provider whose answer reads the container's references again.
 */
package com.dranero.selena.model.tests;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.extension.ReferenceDeltaTreeProvider;
import com.dranero.selena.model.extension.ReferenceExistenceProvider;
import com.dranero.selena.model.extension.ReferenceProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;
import com.dranero.selena.model.util.delta.DefaultModelDeltaNode;
import com.dranero.selena.model.util.delta.ModelDeltaNodeKind;
import com.dranero.selena.model.util.extension.AbstractProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The reference collection "shelf:::s" of each model, declared in plugin.xml: it holds one
 * reference per entity added, and tells each addition or deletion to the collection's views
 * through a delta.
 */
public class Shelf extends AbstractProvider implements ReferenceCollectionExistenceProvider,
        ReferenceExistenceProvider, ReferenceProvider, ReferenceDeltaTreeProvider {

    /**
     * The collection's own unique name: it exists even while no references are stored, and every
     * delta is rooted at it.
     */
    static final UniqueName SHELF = ModelAccess.createUniqueName("shelf", null, "s");

    /**
     * Reference unique names in the order they were added; only canAddReference keeps duplicates
     * out, by comparing freshly built names with equals.
     */
    private List myReferences = new ArrayList();

    /**
     * Holds the latest change only: each call to changed replaces it, so if two changes happen
     * before a read, only the second remains.
     */
    ModelDeltaNode myDelta;

    public boolean exists(UniqueName uin) {
        return SHELF.equals(uin) || myReferences.contains(uin);
    }

    public boolean canCreateUniqueName(Entity parent, String type, ReferenceCollection template) {
        return false;
    }

    public UniqueName createUniqueName(Entity parent, String type, ReferenceCollection template) {
        return null;
    }

    public boolean isDeleteProviderApplicable(Element element) {
        return true;
    }

    public boolean canDelete(Element element) {
        return myReferences.contains(element.getUniqueName());
    }

    public void delete(Element element) {
        // Removes by equals on the element's unique name, then reports the deletion even if
        // nothing was removed.
        myReferences.remove(element.getUniqueName());
        changed(element.getUniqueName(), ModelDeltaNodeKind.DELETED);
    }

    public boolean isDeleted(Element element) {
        return !exists(element.getUniqueName());
    }

    public boolean isReferenceProviderApplicable(ReferenceContainer container) {
        return container instanceof ReferenceCollection;
    }

    public ReferenceUniqueNameEnumeration references(ReferenceContainer container) {
        // Enumerates a copy, so adding or deleting references while a caller walks the enumeration
        // does not disturb it.
        return EnumerationConverter.toReferenceUniqueNameEnumeration(
            new ArrayList(myReferences).iterator());
    }

    public boolean canAddReference(ReferenceContainer container, Reference template, Entity entity) {
        // An entity can be added once: a second request builds an equal reference name and is
        // refused.
        return !myReferences.contains(referenceTo(entity));
    }

    public ReferenceUniqueName addReference(ReferenceContainer container, Reference template,
            Entity entity) {
        // Each call to referenceTo builds a new name, so the name returned is not the same object
        // as the one stored, only an equal one.
        myReferences.add(referenceTo(entity));
        changed(referenceTo(entity), ModelDeltaNodeKind.NEW);
        return referenceTo(entity);
    }

    private static ReferenceUniqueName referenceTo(Entity entity) {
        // The reference's own name takes the domain "shelf" and the entity's name, and it points
        // at the entity; for thing a, the result is a shelf name a that refers to thing a.
        return ModelAccess.createReferenceUniqueName(ModelAccess.createUniqueName("shelf", null,
            entity.getUniqueName().getName()), entity.getUniqueName());
    }

    private void changed(UniqueName reference, ModelDeltaNodeKind kind) {
        // The root is the collection itself with kind UNKNOWN, and its single child carries the
        // real kind, NEW or DELETED; myDelta is set before the manager is told, so the change is
        // ready when it is asked for.
        DefaultModelDeltaNode delta = new DefaultModelDeltaNode(getModel(), SHELF,
            ModelDeltaNodeKind.UNKNOWN);
        delta.addChild(new DefaultModelDeltaNode(getModel(), reference, kind));
        myDelta = delta;
        getModel().getExtensionManager().referenceCollectionContentsChanged(SHELF);
    }

    public ModelDeltaNode getReferenceCollectionChanges(ReferenceCollection collection) {
        // Returns null when nothing has changed since the last read; clearing the field means each
        // delta reaches one reader only.
        ModelDeltaNode result = myDelta;
        myDelta = null;
        return result;
    }

    public void startCollectingChanges(ReferenceCollection collection) {
    }

    public void stopCollectingChanges(ReferenceCollection collection) {
    }

    public void modelChanged(ModelChangeEvent event) {
    }

    /**
     * A reference provider that reads the collection's references while it answers, as providers
     * that derive references from the others do. The cycle watcher must not ask it again
     * meanwhile; past five nested calls it stops reading.
     */
    public static class Mirror implements ReferenceProvider {
        /**
         * Counts every call to references across all Mirror instances; it is not decremented when
         * a call returns.
         */
        static int ourCalls;

        public boolean isReferenceProviderApplicable(ReferenceContainer container) {
            return container instanceof ReferenceCollection;
        }

        public ReferenceUniqueNameEnumeration references(ReferenceContainer container) {
            // Calls 1 to 4 read the container's references, which asks every provider again, this
            // one included; from the fifth call on it returns at once, which ends the recursion.
            // The list it reads is dropped, and Mirror contributes no references.
            if (++ourCalls < 5) {
                Collections.list(container.references());
            }
            return EmptyEnumeration.getReferenceUniqueNameEnumeration();
        }

        public boolean canAddReference(ReferenceContainer container, Reference template,
                Entity entity) {
            return false;
        }

        public ReferenceUniqueName addReference(ReferenceContainer container, Reference template,
                Entity entity) {
            return null;
        }
    }
}
