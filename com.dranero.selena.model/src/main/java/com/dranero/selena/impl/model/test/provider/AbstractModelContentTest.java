/*
 * Test fixture for model tests. Before each test, setUp creates a fresh model from a uin based on
 * the project name. It stores that model in myModel, creates myTestProvider, and gives the model
 * to the delta-node and reference-provider helpers. Subclasses then work through these two fields.
 * Two static helpers are provided: one copies an Enumeration into a list, the other searches a
 * collection for an object after mapping each element.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.impl.model.test.AbstractTest;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.ModelUinSupport;
import com.dranero.selena.model.util.function.UnaryOperation;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;

public class AbstractModelContentTest extends AbstractTest implements Content {
    public AbstractModelContentTest(final String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        // The parent setUp runs first; the project name used on the next line is read through
        // getProject() on the parent.
        super.setUp();
        final UniqueName uniqueName = ModelAccess.createModelUniqueName(getProject().getName());
        myModel = ModelAccess.createModel(uniqueName);
        myTestProvider = new TestProvider();
        // This writes a static shared by all delta nodes. It must happen before any
        // ReferenceDeltaNodeImpl is constructed, because that constructor rejects a null model.
        // Each setUp replaces the model left by the previous test.
        ReferenceDeltaNodeImpl.setModel(myModel);
        TestReferenceProvider testReferenceProvider = new TestReferenceProvider();
        testReferenceProvider.setModel(myModel);
    }

    /**
     * Looks the model up again through ModelAccess, by a uin derived from the project name,
     * instead of returning the myModel field.
     */
    protected Model getModel() {
        return ModelAccess.getModel(ModelUinSupport.createModelUin(getProject().getName()));
    }

    protected void tearDown() throws Exception {
        super.tearDown();
    }

    /**
     * Drains the enumeration into a new LinkedList, keeping enumeration order. The enumeration is
     * exhausted afterwards, and an empty one yields an empty list.
     */
    protected static Collection collectEnumeration(final Enumeration enumeration) {
        final LinkedList result = new LinkedList();
        while (enumeration.hasMoreElements()) {
            result.add(enumeration.nextElement());
        }
        return result;
    }

    /**
     * Variant that maps each element through the identity operation, so it is true when some
     * element equals toFind.
     */
    protected static boolean checkPresents(final Collection collection, final Object toFind) {
        return checkPresents(collection, NULL_OPERATION, toFind);
    }

    /**
     * Maps each element in iteration order and returns true at the first mapped value that
     * toFind.equals accepts. An empty collection gives false. A null toFind throws only once there
     * is an element to compare.
     */
    protected static boolean checkPresents(final Collection collection, final UnaryOperation operation, final Object toFind) {
        Object nextProcessed;
        for (final Iterator iter = collection.iterator(); iter.hasNext();) {
            nextProcessed = operation.execute(iter.next());
            if (toFind.equals(nextProcessed)) {
                return true;
            }
        }
        return false;
    }


    protected Model myModel;
    protected TestProvider myTestProvider = null;
    /**
     * Identity mapping used by the two-argument checkPresents.
     */
    private static final UnaryOperation NULL_OPERATION = new UnaryOperation() {
        public Object execute(Object object) {
            return object;
        }
    };
}
