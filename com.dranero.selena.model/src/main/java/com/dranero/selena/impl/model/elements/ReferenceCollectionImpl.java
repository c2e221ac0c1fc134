/*
 * Entity that keeps its references in a ReferenceContainerImpl and forwards adding, checking and
 * enumerating references to it. The container resolves a reference unique name through the
 * instantiator, which looks the reference up in this collection's model under this collection's
 * unique name.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.ReferenceInstantiator;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;

public class ReferenceCollectionImpl extends EntityImpl implements ReferenceCollection {

    public ReferenceCollectionImpl(
            Model model, UniqueName myUniqueName, UniqueName modelUin, UniqueName parentUin) {
        super(myUniqueName, modelUin, parentUin);
        myReferenceContainer = new ReferenceContainerImpl(this, myReferenceInstantiator);
    }

    /**
     * Removes the collection's content from ReferenceCollectionManager before the entity itself is
     * deleted, with both steps timed under the "delete" metric.
     */
    public void delete() {
        ModelMetrics.start("delete");
        ReferenceCollectionManager.removeContent(this);
        super.delete();
        ModelMetrics.stop("delete");
    }

    public String toString() {
        return "R[" + getUniqueName() + "]";
    }

    public Reference addReference(Entity to, Reference template) {
        return myReferenceContainer.addReference(to, template);
    }

    public boolean canAddReference(Entity to, Reference template) {
        return myReferenceContainer.canAddReference(to, template);
    }

    public ReferenceEnumeration references() {
        return myReferenceContainer.references();
    }

    private ReferenceContainerImpl myReferenceContainer;

    /**
     * Instance initializers run after the super constructor and before the constructor body, so
     * this field is already set when the constructor hands it to the container.
     */
    private final ReferenceInstantiator myReferenceInstantiator = new ReferenceInstantiator() {
        public Reference instantiateReference(ReferenceUniqueName referenceUin) {
            return Implementation.findReference(getModel(), referenceUin, getUniqueName(), null);
        }
    };
}
