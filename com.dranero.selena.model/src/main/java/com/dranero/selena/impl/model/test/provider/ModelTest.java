/*
 * Tests the model from AbstractModelContentTest against the entity tree that TestProvider serves.
 * It covers child lookup, findEntity, parents, entity deletion and creation, and the lookup,
 * caching, creation, deletion, parents and children of reference collections. Every test except
 * testModelAware first calls TestProvider.reset(). Several collection tests call other test
 * methods as setup steps. Changing testReferenceCollectionsExistence or
 * testReferenceCollectionCreation therefore changes the starting state of the tests that call
 * them.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ReferenceCollection;

import java.util.Collection;
import java.util.Enumeration;

import junit.framework.Assert;

public class ModelTest extends AbstractModelContentTest implements Content {

    public ModelTest(String name) {
        super(name);
    }

    /**
     * Passes only if myTestProvider reports a model. setUp constructs this provider without
     * passing it a model directly.
     */
    public void testModelAware() throws Exception {
        Assert.assertTrue("Model was not setted to ModelAware provider",
                myTestProvider.getModel() != null);
    }

    /**
     * Walks the chain UNIQUE_NAME1, 2, 3, 4 down from the model root and requires exactly one
     * child at each level. UNIQUE_NAME31 is absent after reset, which testFindEntity and
     * testCreation also assume.
     */
    public void testchildEntities() throws Exception {
        TestProvider.reset();

        Enumeration enumeration = myModel.childEntities();
        Assert.assertTrue("There is should be children.", enumeration.hasMoreElements());
        Entity element = (Entity) enumeration.nextElement();
        Assert.assertTrue("Wrong child.", element.getUniqueName().equals(TestProvider.UNIQUE_NAME1));
        Assert.assertTrue("There is should be only one child.", !enumeration.hasMoreElements());

        enumeration = element.childEntities();
        Assert.assertTrue("There is should be children.", enumeration.hasMoreElements());
        element = (Entity) enumeration.nextElement();
        Assert.assertTrue("Wrong child.", element.getUniqueName().equals(TestProvider.UNIQUE_NAME2));
        Assert.assertTrue("There is should be only one child.", !enumeration.hasMoreElements());

        enumeration = element.childEntities();
        Assert.assertTrue("There is should be children.", enumeration.hasMoreElements());
        element = (Entity) enumeration.nextElement();
        Assert.assertTrue("Wrong child.", element.getUniqueName().equals(TestProvider.UNIQUE_NAME3));
        Assert.assertTrue("There is shouldn't be children.", !enumeration.hasMoreElements());

        enumeration = element.childEntities();
        Assert.assertTrue("There is should be children.", enumeration.hasMoreElements());
        element = (Entity) enumeration.nextElement();
        Assert.assertTrue("Wrong child.", element.getUniqueName().equals(TestProvider.UNIQUE_NAME4));
        Assert.assertTrue("There is should be only one child.", !enumeration.hasMoreElements());

        // The leaf UNIQUE_NAME4 must have no children, so the chain ends four levels below the
        // model.
        enumeration = element.childEntities();
        Assert.assertTrue("There is shouldn't be children.", !enumeration.hasMoreElements());
    }

    /**
     * findEntity must resolve the model's own uin and every entity in the chain. It must return
     * null for UNIQUE_NAME31, which only testCreation creates, and for UNIQUE_NAME5, which no test
     * here creates.
     */
    public void testFindEntity() throws Exception {
        TestProvider.reset();

        Element element = myModel.findEntity(myModel.getUniqueName());
        Assert.assertNotNull("Element not found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME1);
        Assert.assertNotNull("Element not found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME2);
        Assert.assertNotNull("Element not found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME3);
        Assert.assertNotNull("Element not found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME31);
        Assert.assertNull("Element shouldn't be found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME4);
        Assert.assertNotNull("Element not found.", element);
        element = myModel.findEntity(TestProvider.UNIQUE_NAME5);
        Assert.assertNull("Element shouldn't be found.", element);
    }


    /**
     * Climbs from the leaf UNIQUE_NAME4 through 3, 2 and 1 to the model. The parent of the
     * top-level entity UNIQUE_NAME1 is therefore the model itself, not null.
     */
    public void testParent() throws Exception {
        TestProvider.reset();

        Element element = myModel.findEntity(TestProvider.UNIQUE_NAME4);
        Assert.assertNotNull("Element not found.", element);

        element = element.getParent();
        Assert.assertNotNull("Parent not found.", element);
        Assert.assertTrue("Wrond parent.",
                TestProvider.UNIQUE_NAME3.equals(element.getUniqueName()));

        element = element.getParent();
        Assert.assertNotNull("Parent not found.", element);
        Assert.assertTrue("Wrond parent.",
                TestProvider.UNIQUE_NAME2.equals(element.getUniqueName()));

        element = element.getParent();
        Assert.assertNotNull("Parent not found.", element);
        Assert.assertTrue("Wrond parent.",
                TestProvider.UNIQUE_NAME1.equals(element.getUniqueName()));

        element = element.getParent();
        Assert.assertNotNull("Parent not found.", element);
        Assert.assertTrue("Wrond parent.",
                myModel.getUniqueName().equals(element.getUniqueName()));

        // The model is the root, so its own getParent returns null.
        element = element.getParent();
        Assert.assertNull("Parent not found.", element);
    }

    /**
     * After delete, the same instance must report isDeleted.
     */
    public void testDeletion() throws Exception {
        TestProvider.reset();

        Element element = myModel.findEntity(TestProvider.UNIQUE_NAME4);
        Assert.assertNotNull("Element not found.", element);
        Assert.assertTrue("Element is deleted.", !element.isDeleted());
        element.delete();
        Assert.assertTrue("Element not deleted.", element.isDeleted());

        // A fresh lookup may return null or a deleted element. Both pass, so the test does not fix
        // whether lookups of deleted entities are served from a cache.
        element = myModel.findEntity(TestProvider.UNIQUE_NAME4);
        Assert.assertTrue("Element not deleted.", element == null || element.isDeleted());
    }

    /**
     * The caller passes only a metaclass and null, never a uin. So the provider must assign
     * UNIQUE_NAME31 to a child created under UNIQUE_NAME2, which is checked by the lookup after
     * creation.
     */
    public void testCreation() throws Exception {
        TestProvider.reset();

        Element element = myModel.findEntity(TestProvider.UNIQUE_NAME31);
        Assert.assertNull("Element shouldn't be found.", element);

        element = myModel.findEntity(TestProvider.UNIQUE_NAME2);
        Assert.assertNotNull("Element not found.", element);
        element = ((Entity) element).createChildEntity(TestProvider.MY_METACLASS, null);
        Assert.assertNotNull("Element not created.", element);

        element = myModel.findEntity(TestProvider.UNIQUE_NAME31);
        Assert.assertNotNull("Element not found.", element);
    }

    /**
     * findEntity must return null for a reference-collection uin both before and after
     * findReferenceCollection loads that collection. Loading a collection must not make it visible
     * as an entity.
     */
    public void testLoadingCachedCollectionThroughFindEntityMethod() {
        TestProvider.reset();
        Entity collectionAsEntity = myModel.findEntity(DEFAULT_COLLECTION_UIN);
        Assert.assertNull("It should be impossible to find reference collections through findEntity() method", collectionAsEntity);
        ReferenceCollection collection = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        Assert.assertNotNull("Can not find Default collection through findReferenceCollection()", collection);
        Assert.assertTrue("Wrong instance of DefaultCollection", collection instanceof ReferenceCollection);
        Assert.assertTrue("Wrong uin in finded DefaultCollection", DEFAULT_COLLECTION_UIN.equals(collection.getUniqueName()));
        // This second lookup runs after the collection is loaded, so it checks the cached state.
        Entity entityLoadedFromCache = myModel.findEntity(DEFAULT_COLLECTION_UIN);
        Assert.assertNull("After caching it should be impossible to find reference collections through findEntity() method", entityLoadedFromCache);
    }

    /**
     * Repeats the lookup rules above. It also requires a second findReferenceCollection call to
     * return the identical instance, compared with ==. The creation and deletion tests build on
     * this starting state.
     */
    public void testReferenceCollectionsExistence() {
        TestProvider.reset();
        Entity collectionAsEntity = myModel.findEntity(DEFAULT_COLLECTION_UIN);
        Assert.assertNull("It should be impossible to find reference collections through findEntity() method", collectionAsEntity);
        ReferenceCollection collection = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        Assert.assertNotNull("Can not find Default collection through findReferenceCollection()", collection);
        Assert.assertTrue("Wrong instance of DefaultCollection", collection instanceof ReferenceCollection);
        Assert.assertTrue("Wrong uin in finded DefaultCollection", DEFAULT_COLLECTION_UIN.equals(collection.getUniqueName()));
        ReferenceCollection collectionFromCache = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        Assert.assertTrue("Cache failed -- another instance of default collection loaded ", collectionFromCache == collection);
        ReferenceCollection notExistsYet = myModel.findReferenceCollection(NEW_COLLECTION_UIN);
        // Null and deleted both count as not existing. testReferenceCollectionDeletion reaches
        // this line a second time, after deleting the new collection, and the cache then returns
        // the deleted instance (see its final call).
        Assert.assertTrue("Founded collection which was not created yet", notExistsYet == null || notExistsYet.isDeleted());
    }

    /**
     * Expects the model to accept only COLLECTION_METACLASS. A wrong metaclass is refused by both
     * the can-check and the create call. The first accepted creation gets NEW_COLLECTION_UIN.
     */
    public void testReferenceCollectionCreation() {
        TestProvider.reset();
        testReferenceCollectionsExistence();
        Assert.assertTrue("can not create new collection", myModel.canCreateChildReferenceCollection(COLLECTION_METACLASS, null));
        // The create call must return null rather than throw when the can-check is false.
        Assert.assertTrue("it is possible to create new collection with wrong metaclass", !myModel.canCreateChildReferenceCollection(WRONG_STRING, null));
        ReferenceCollection shouldNotCreated = myModel.createChildReferenceCollection(WRONG_STRING, null);
        Assert.assertNull("collection with wrong metaclass was created", shouldNotCreated);
        ReferenceCollection newRC = myModel.createChildReferenceCollection(COLLECTION_METACLASS, null);
        Assert.assertNotNull("creation of the new collection fails", newRC);
        Assert.assertTrue("collection with wrong uin was created", newRC.getUniqueName().equals(NEW_COLLECTION_UIN));

        // Counting the default collection as the first, a third must be refused. With no deletion,
        // the model holds the default plus exactly one new collection.
        Assert.assertTrue("It should not be possible to create the third collection", !myModel.canCreateChildReferenceCollection(COLLECTION_METACLASS, null));
        shouldNotCreated = myModel.createChildReferenceCollection(COLLECTION_METACLASS, null);
        Assert.assertNull("It should not be possible to create the third collection", shouldNotCreated);
    }

    /**
     * Runs creation, deletes the new collection, then runs creation again. The default collection
     * must refuse deletion while the new one allows it.
     */
    public void testReferenceCollectionDeletion() {
        TestProvider.reset();
        testReferenceCollectionCreation();
        ReferenceCollection defaultRC = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        Assert.assertTrue("default collection should not be deletable", !defaultRC.canDelete());
        ReferenceCollection justCreatedRc = myModel.findReferenceCollection(NEW_COLLECTION_UIN);
        Assert.assertTrue("can not delete new collection", justCreatedRc.canDelete());
        justCreatedRc.delete();
        Assert.assertTrue("after deletion element should be isDeleted()", justCreatedRc.isDeleted());
        // After delete, the cache must still return an instance for NEW_COLLECTION_UIN, and that
        // instance reports isDeleted.
        ReferenceCollection deletedFromCache = myModel.findReferenceCollection(NEW_COLLECTION_UIN);
        Assert.assertTrue("cache should contain deleted version of deleted element", deletedFromCache.isDeleted());
        // This second run passes only if two things hold. The existence check must accept the
        // deleted cached entry. The model must also allow creation again and reuse
        // NEW_COLLECTION_UIN once the earlier new collection is deleted.
        testReferenceCollectionCreation();
    }

    /**
     * The default collection and the newly created one must both have the model as parent,
     * compared by uin.
     */
    public void testReferenceCollectionParent() {
        TestProvider.reset();
        testReferenceCollectionCreation();
        ReferenceCollection defaultRC = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        ReferenceCollection justCreatedRc = myModel.findReferenceCollection(NEW_COLLECTION_UIN);
        Entity parentOfDefault = defaultRC.getParent();
        Assert.assertNotNull("can not find parent of default collection", parentOfDefault);
        Entity parentOfNew = justCreatedRc.getParent();
        Assert.assertNotNull("can not find parent of default collection", parentOfNew);
        Assert.assertTrue("wrong parent of default collection", myModel.getUniqueName().equals(parentOfDefault.getUniqueName()));
        Assert.assertTrue("wrong parent of new collection", myModel.getUniqueName().equals(parentOfNew.getUniqueName()));
    }

    /**
     * The model must list exactly one child collection (the default) before creation. Presence is
     * checked with equals against the instances returned by findReferenceCollection.
     */
    public void testReferenceCollectionChildEntities() {
        TestProvider.reset();
        testReferenceCollectionsExistence();
        ReferenceCollection defaultRC = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
        Collection modelChildRCs = collectEnumeration(myModel.childReferenceCollections());
        Assert.assertTrue("default collection is not child of model", checkPresents(modelChildRCs, defaultRC));
        Assert.assertEquals("Wrong child collection's number", 1, modelChildRCs.size());
        // After creation the model must list exactly two child collections, the default and the
        // new one.
        testReferenceCollectionCreation();
        ReferenceCollection justCreatedRc = myModel.findReferenceCollection(NEW_COLLECTION_UIN);
        modelChildRCs = collectEnumeration(myModel.childReferenceCollections());
        Assert.assertTrue("default collection is not child of model", checkPresents(modelChildRCs, defaultRC));
        Assert.assertTrue("just created collection is not child of model", checkPresents(modelChildRCs, justCreatedRc));
        Assert.assertEquals("Wrong child collection's number", 2, modelChildRCs.size());
        // Reference collections appear as children of the model, but neither may have child
        // entities of its own.
        Collection rcChildren = collectEnumeration(justCreatedRc.childEntities());
        Assert.assertTrue("reference collection should not have children", rcChildren.isEmpty());
        rcChildren = collectEnumeration(defaultRC.childEntities());
        Assert.assertTrue("reference collection should not have children", rcChildren.isEmpty());
    }
}
