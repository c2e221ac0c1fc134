/*
 * Exercises the test model's reference tree. The default collection holds one top reference, which
 * holds one middle reference, under which a reference to the deep entity can be added once and
 * later deleted. The tests build on each other by calling the earlier test first: addition starts
 * from the state checked by testReferencesPresents, and the parent, container and deletion tests
 * start after the deep reference has been added. Lookups go through checkFoundReference, which
 * also asserts that a reference UIN resolves neither as an entity nor as a collection. Membership
 * checks map each reference to its UIN and pass the result to checkPresents.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.function.UnaryOperation;

import java.util.Collection;
import java.util.Enumeration;

public class ReferencesTest extends AbstractModelContentTest
							implements Content {

    public ReferencesTest(String name) {
    	super(name);
    }

	public void testReferencesPresents() {
		TestProvider.reset();
		ReferenceCollection defaultRC = myModel.findReferenceCollection(DEFAULT_COLLECTION_UIN);
		assertNotNull("can not find default collection", defaultRC);		
		Enumeration topReferences = defaultRC.references();
		Collection topReferencesCollection = collectEnumeration(topReferences);
		// Exactly one reference is expected at the top level, and only REF_TOP_UIN may appear
		// among the UINs.
		assertEquals("wrong number of references", 1, topReferencesCollection.size());
		assertTrue("default collection does not contain reference to top-Entity", checkReferenceUinPresents(topReferencesCollection, REF_TOP_UIN));
		assertTrue("default collection contains WRONG reference to middle-Entity", 
					!checkReferenceUinPresents(topReferencesCollection, REF_MIDDLE_UIN));
		assertTrue("default collection contains WRONG reference to deep-Entity", !checkReferenceUinPresents(topReferencesCollection, REF_DEEP_UIN));

		// The size was asserted to be 1, so next() yields the only reference, which must equal the
		// one found by UIN.
		Reference topReference = (Reference)topReferencesCollection.iterator().next();
		Reference shouldBeTopReference = checkFoundReference(REF_TOP_UIN);
		assertEquals("default collection does not contain reference to top-Entity", topReference, shouldBeTopReference);
		
		assertTrue("top-reference isDeleted()", !topReference.isDeleted());
		Enumeration middleReferences = topReference.references();
		Collection middleReferencesCollection = collectEnumeration(middleReferences);		
		assertEquals("wrong number of references", 1, middleReferencesCollection.size());
		assertTrue("top-reference does not contain reference to middle-Entity",
					checkReferenceUinPresents(middleReferencesCollection, REF_MIDDLE_UIN));
		assertTrue("top-reference contains WRONG reference to top-Entity",
					!checkReferenceUinPresents(middleReferencesCollection, REF_TOP_UIN));
		assertTrue("top-reference contains WRONG reference to default collection",
					!checkReferenceUinPresents(middleReferencesCollection, DEFAULT_COLLECTION_UIN));
		assertTrue("top-reference contains WRONG reference to deep-Entity",
					!checkReferenceUinPresents(middleReferencesCollection, REF_DEEP_UIN));

		Reference middleReference = (Reference)middleReferencesCollection.iterator().next();
		Reference shouldBeMiddleReference = checkFoundReference(REF_MIDDLE_UIN);		
		// Compares unique names here rather than the reference objects themselves.
		assertEquals("top-reference does not contain reference to middle-Entity",
						shouldBeMiddleReference.getUniqueName(), middleReference.getUniqueName());
		
		// An empty middle reference is the starting state that testReferenceAddition relies on.
		assertTrue("before addReference() middle-reference should contain nothing",
					!middleReference.references().hasMoreElements());
	}

	public void testReferenceAddition() {
		testReferencesPresents();
		
		Entity deepEntity = myModel.findEntity(DEEP_UIN_1);
		assertNotNull("can not find deep entity", deepEntity);
		assertTrue("deep-Entity isDeleted()", !deepEntity.isDeleted());
		
		Reference middleReference = checkFoundReference(REF_MIDDLE_UIN);
		assertTrue("middle-reference isDeleted()", !middleReference.isDeleted());
		assertTrue("impossible to add reference for midle-Ref", middleReference.canAddReference(deepEntity, null));
		
		Reference addedReference = middleReference.addReference(deepEntity, null);
		assertNotNull("adding reference fails", addedReference);
		assertTrue("just added reference isDeleted()", !addedReference.isDeleted());
		// The new reference has its own UIN, REF_DEEP_UIN, and refers to DEEP_UIN_1, so the
		// reference's name and the entity's name are separate values.
		assertEquals("added reference has wrong self-uin", REF_DEEP_UIN, addedReference.getUniqueName());
		assertEquals("added reference refers WRONG entity-uin", 
			DEEP_UIN_1, ((ReferenceUniqueName)addedReference.getUniqueName()).getReferencedUniqueName());
		
		Enumeration deepReferences = middleReference.references();
		Collection deepReferencesCollection = collectEnumeration(deepReferences);
		assertEquals("AFTER ADDING: wrong number of deepReferences", 1, deepReferencesCollection.size());
		
		assertTrue("AFTER ADDING: middle-reference contains WRONG reference to top-Entity", 
			!checkReferenceUinPresents(deepReferencesCollection, REF_TOP_UIN));
		assertTrue("AFTER ADDING: middle-reference contains WRONG reference to default collection", 
			!checkReferenceUinPresents(deepReferencesCollection, DEFAULT_COLLECTION_UIN));
		assertTrue("AFTER ADDING: middle-reference does not contain reference to deep-Entity", 
			checkReferenceUinPresents(deepReferencesCollection, REF_DEEP_UIN));

		// Adding a second reference to the same entity under the same reference must be refused.
		assertTrue("AFTER ADDING: should be impossible to add duplicate reference", !middleReference.canAddReference(deepEntity, null));
	}

	/**
	 * getParent is expected to return the default collection for all three references whatever
	 * their depth. Nesting is checked separately by testReferenceParentContainer.
	 */
	public void testReferenceParent() {
		testReferenceAddition();
		
		Reference topReference = checkFoundReference(REF_TOP_UIN);
		Reference middleReference = checkFoundReference(REF_MIDDLE_UIN);		
		Reference deepReference = checkFoundReference(REF_DEEP_UIN);

		checkParent(topReference, DEFAULT_COLLECTION_UIN);
		checkParent(middleReference, DEFAULT_COLLECTION_UIN);
		checkParent(deepReference, DEFAULT_COLLECTION_UIN);
	}
	
	public void testReferenceParentContainer() {
		testReferenceAddition();
		
		Reference topReference = checkFoundReference(REF_TOP_UIN);
		Reference middleReference = checkFoundReference(REF_MIDDLE_UIN);		
		Reference deepReference = checkFoundReference(REF_DEEP_UIN);

		// The containers follow the nesting: top is in the collection, middle is in top, and deep
		// is in middle.
		checkParentContainer(topReference, DEFAULT_COLLECTION_UIN);
		checkParentContainer(middleReference, topReference.getUniqueName());
		checkParentContainer(deepReference, middleReference.getUniqueName());
	}

	public void testReferenceDeletion() {
		testReferenceAddition();
		Reference topReference = checkFoundReference(REF_TOP_UIN);
		// The top reference must refuse deletion, while the deep reference added by
		// testReferenceAddition must allow it.
		assertTrue("should be impossible to delete top-reference ", !topReference.canDelete());
		
		Reference deepReference = checkFoundReference(REF_DEEP_UIN);
		assertTrue("should be POSSIBLE to delete deep-reference ", deepReference.canDelete());
		deepReference.delete();
		
		// After deletion, either a null lookup or a returned reference already marked deleted is
		// accepted.
		Reference shouldNotBeFoundAsReference = myModel.findReference(REF_DEEP_UIN);
		assertTrue("AFTER DELETION: should be impossible to find valid reference", 
					(shouldNotBeFoundAsReference == null || shouldNotBeFoundAsReference.isDeleted()) );
		
		Entity shouldNotBeFoundAsEntity = myModel.findEntity(REF_DEEP_UIN);
		assertNull("AFTER DELETION: shouldbe impossible to find reference as entity", 
				shouldNotBeFoundAsEntity);

		shouldNotBeFoundAsEntity = myModel.findReferenceCollection(REF_DEEP_UIN);
		assertNull("AFTER DELETION: shouldbe impossible to find reference as ReferenceCollection", 
				shouldNotBeFoundAsEntity);
		
		Reference middleReference = checkFoundReference(REF_MIDDLE_UIN);
		assertTrue("AFTER DELETION: middle-reference should contain nothing",
					!middleReference.references().hasMoreElements());
	}

	/**
	 * Runs the whole add-and-delete chain and then re-runs the presence checks, which start with
	 * TestProvider.reset(), on the same model.
	 */
	public void testBigOperation() {
		testReferenceDeletion();
		testReferencesPresents();
	}
	
	public void testParentConsistence() {
		fail("getParent() for inner reference will return Collection, but collection.children() isEmpty");
		fail("see TEMPORARY in ElementImpl");
	}
	
	public void testRefernceInstantiator() {
		fail("see 'PROBLEM HERE' in ReferenceImpl:referenceInstantiator");
	}

	/** 
	 * checks parent of given element
	 * @param element - checking element
	 * @param shouldBeParentUin - Uin of ment-to-be parent
	 */
	protected void checkParent(Element element, UniqueName shouldBeParentUin) {
		Entity parent = element.getParent();
		assertNotNull("can not find parent for: " + element.getUniqueName(), parent);		
		assertEquals("wrong parent uin for :" + element.getUniqueName(), 
					shouldBeParentUin,
					parent.getUniqueName());
	}

	protected void checkParentContainer(Reference reference, UniqueName shouldBeContainerUin) {
		// The container is cast to Element to read its UIN. It is expected to be the collection or
		// an enclosing reference.
		ReferenceContainer container = reference.getReferenceContainer();
		assertTrue("ReferenceContainer is not instanceof Element", 
				container instanceof ReferenceContainer);
		assertEquals("wrong container for reference: " + reference, 
				shouldBeContainerUin, ((Element)container).getUniqueName());
	}


	/** 
	 * checks reference's presents and tries to find it
	 * @param referenceUin
	 * @return found Reference
	 */
	protected Reference checkFoundReference(ReferenceUniqueName referenceUin) {
		Entity shouldNotBeFound = myModel.findEntity(referenceUin);
		assertNull("should not be possible to find Reference as Entity", shouldNotBeFound);

		// Reusing the Entity-typed variable compiles only because findReferenceCollection returns
		// a type assignable to Entity.
		shouldNotBeFound = myModel.findReferenceCollection(referenceUin);
		assertNull("should not be possible to find Reference as ReferenceCollection", shouldNotBeFound);

		Reference result = myModel.findReference(referenceUin);
		assertNotNull("can not find reference: " + referenceUin, result);
		// A reference that is found but marked deleted counts as a failure, so callers receive
		// only live references.
		assertTrue("reference: " + referenceUin + " isDeleted()", !result.isDeleted());
		return result;
	}

	/**
	 * converts every element of collection to UIN by REFERENCE_2_UIN_OPERATION and tries to find uinToFind in it
	 * @param references - collection of References
	 * @param uinToFind
	 * @return true if found and false insted
	 */
	protected boolean checkReferenceUinPresents(Collection references, UniqueName uinToFind) {
		return checkPresents(references, REFERENCE_2_UIN_OPERATION, uinToFind);
	}

	/**
	 * An instance field used by checkReferenceUinPresents. It fails if any element is not a
	 * Reference and otherwise yields that reference's own unique name.
	 */
	private UnaryOperation REFERENCE_2_UIN_OPERATION = new UnaryOperation () {
		public Object execute(Object object) {
			assertTrue("Should be Reference", object instanceof Reference);
			Reference reference = (Reference)object;
			return reference.getUniqueName();
		}
	};
}
