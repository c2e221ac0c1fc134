/*
 * Checks when a view over the default reference collection gets model deltas: one delta when a
 * reference to the deep entity is added under the middle reference, one when it is deleted, none
 * once the view is disposed, and none when only a child entity is created. setUp registers a test
 * view factory, and the tests obtain a TestView from the view manager through testViewCreation.
 * Each check resets the view's counter with a validator, changes the model, and then compares the
 * update count. tearDown disposes any remaining view before unregistering the factory.
 */
package com.dranero.selena.impl.model.test.provider;

import com.dranero.selena.impl.model.view.ViewManagerImpl;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.ModelUinSupport;
import com.dranero.selena.model.view.View;
import com.dranero.selena.model.view.ViewAccess;
import com.dranero.selena.model.view.ViewFactory;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;

public class ReferenceDeltaTest extends AbstractModelContentTest implements Content {
		
	/**
	 * Holds the single view type string that TestViewFactory accepts and advertises.
	 */
	private static class TestViewType {
		public static final String NAME = "test.view";
	}

	/**
	 * Shared singleton factory. A view is offered only when both the collection's unique name
	 * equals DEFAULT_COLLECTION_UIN and the requested type equals TestViewType.NAME.
	 */
	private static class TestViewFactory implements ViewFactory {
		public static TestViewFactory getInstance() {
			return mySelf;
		}
		
		public boolean canCreateView(ReferenceCollection refCol, String viewType) {
			return DEFAULT_COLLECTION_UIN.equals(refCol.getUniqueName()) &&
				   TestViewType.NAME.equals(viewType);
		}

		public View createView(ReferenceCollection refCol, String viewType) {
			return new TestView(refCol);
		}

		public Enumeration supportedViewTypes() {
			return Collections.enumeration(MY_VIEW_TYPES);
		}
		
		private static TestViewFactory mySelf = new TestViewFactory();

		private static final Collection MY_VIEW_TYPES = Collections.singleton(TestViewType.NAME);
	}
	
	private static class TestView implements View {
		public TestView(ReferenceCollection refCol) {
			myCollection = refCol;
		}
		
		public ReferenceCollection getReferenceCollection() {
			return myCollection;
		}

		/**
		 * No adapters are provided, so every lookup returns null.
		 */
		public Object getService(Class adapter) {
			return null;
		}
		
		/**
		 * Must run before any model change that can reach update, because update calls the
		 * validator stored here. It also sets the counter that ensureUpdated compares against back
		 * to zero.
		 */
		public void resetUpdateCount(DeltaNodeValidator validator) {
			myUpdateCount = 0;
			myValidator = validator;
		}
		
		public void ensureUpdated(int count) {
			assertEquals("Incorrect number of updates", count, myUpdateCount);
		}

		/**
		 * Asserts right after incrementing, so a second delta before the next reset fails at once.
		 * For example, after a reset the first update brings the count to 1 and passes, and a
		 * second update brings it to 2 and fails.
		 */
		public void update(ModelDeltaNode delta) {
			++myUpdateCount;
			ensureUpdated(1);
			myValidator.validate(delta);
		}

		public void totalUpdate() {
			// do nothing
		}

		public void dispose() {
			// do nothing
		}
		
		private ReferenceCollection myCollection;
		
		private int myUpdateCount = 0;
		
		private DeltaNodeValidator myValidator;
	}
	
	public ReferenceDeltaTest(String name) {
		super (name);
	}

	private interface DeltaNodeValidator {
		void validate(ModelDeltaNode modelDeltaNode);
	}
	
	/**
	 * The cast to ViewManagerImpl is needed because the factory registration methods are called on
	 * the implementation type. The manager is looked up by a model UIN built from the project
	 * name.
	 */
	protected void setUp() throws Exception {
		super.setUp();
		((ViewManagerImpl)ViewAccess.getViewManager(ModelUinSupport
				.createModelUin(getProject().getName()))).registerViewFactory(TestViewFactory.getInstance());
	}

	/**
	 * Clears myView after disposal so that tearDown does not dispose the same view twice.
	 */
	protected void disposeView() {
		if (myView != null) {
			ViewAccess.getViewManager(getModel().getUniqueName()).disposeView(myView);
			myView = null;
		}
	}

	protected void tearDown() throws Exception {
		// Disposes the view while its factory is still registered and unregisters the factory
		// afterwards.
		disposeView();
		((ViewManagerImpl)ViewAccess.getViewManager(getModel().getUniqueName()))
		.unregisterViewFactory(TestViewFactory.getInstance());
		super.tearDown();
	}

	/**
	 * Other tests call this method as setup, and it leaves the created view in myView for them and
	 * for tearDown.
	 */
	public void testViewCreation() {
		UniqueName modelUin = getModel().getUniqueName();
		ReferenceCollection refCol = getModel().findReferenceCollection(DEFAULT_COLLECTION_UIN);
		assertNotNull("Could not find default RC", refCol);
		assertTrue("Cannot create view for default RC with my own view type", 
				ViewAccess.getViewManager(modelUin).canCreateView(refCol, TestViewType.NAME));
		View view = ViewAccess.getViewManager(modelUin).createView(refCol, TestViewType.NAME);
		assertTrue("Failed to create my own view for default RC with my own view type", view instanceof TestView);
		myView = (TestView)view;
	}

	public void testDeltaOnAddRemoveReference() {
		testViewCreation();
		checkDeltaOnAddRemoveReference(myView, 1);
	}

	public void testNoDeltaOnAddRemoveReferenceWhenViewClosed() {
		testViewCreation();
		// Keeps a local reference because disposeView sets myView to null.
		TestView view = myView;
		disposeView();
		checkDeltaOnAddRemoveReference(view, 0);
	}
	
	/**
	 * The caller passes 1 as expectedUpdateCount for a live view and 0 for a disposed one. The
	 * validators run only when an update actually arrives, so with 0 they are never called.
	 */
	private void checkDeltaOnAddRemoveReference(final TestView view, int expectedUpdateCount) {
		Reference middle = getModel().findReference(REF_MIDDLE_UIN);
		assertNotNull("No Middle reference (other tests should also fail)", middle);
		Entity deep = getModel().findEntity(DEEP_UIN_1);
		assertNotNull("No Deep entity (other tests should also fail)", deep);
		// The second argument is null here and in addReference.
		assertTrue("Can't add ref to deep (other tests should also fail)", middle.canAddReference(deep, null));
		view.resetUpdateCount(new DeltaNodeValidator() {
			public void validate(ModelDeltaNode modelDeltaNode) {
				ModelDeltaNode change = walkToChange(modelDeltaNode);
				assertEquals("Incorrect element in delta", REF_DEEP_UIN, change.getElementUniqueName());
				assertTrue("Should be added reference", change.isNew());
			}
		});
		Reference shouldBeDeep1 = middle.addReference(deep, null);
		view.ensureUpdated(expectedUpdateCount);
		assertNotNull("No reference added (other tests should also fail", shouldBeDeep1);
		view.resetUpdateCount(new DeltaNodeValidator() {
			public void validate(ModelDeltaNode modelDeltaNode) {
				ModelDeltaNode change = walkToChange(modelDeltaNode);
				assertEquals("Incorrect element in delta", REF_DEEP_UIN, change.getElementUniqueName());
				assertTrue("Should be deleted reference", change.isDeleted());
			}
		});
		shouldBeDeep1.delete();
		view.ensureUpdated(expectedUpdateCount);
	}
	
	/**
	 * Creating a child entity under the middle entity must produce no update, so the validator
	 * fails on any call and the count must stay 0.
	 */
	public void testNoDeltaOnChangeElement() {
		testViewCreation();
		Entity middle = getModel().findEntity(MIDDLE_UIN);
		assertNotNull("No Middle entity (other tests should also fail)", middle);
		myView.resetUpdateCount(new DeltaNodeValidator() {
			public void validate(ModelDeltaNode modelDeltaNode) {
				fail("No update should occur whatsoever");
			}
		});
		Entity deep = middle.createChildEntity(TestProvider.MY_METACLASS, null);
		assertNotNull("Deep 2 was not created", deep);
		myView.ensureUpdated(0);
	}
	
	// descends through single-child nodes down to the node that carries the actual change
	private ModelDeltaNode walkToChange(ModelDeltaNode modelDeltaNode) {
		assertTrue("Empty delta", !modelDeltaNode.isEmpty());
		if (modelDeltaNode.isChanged() || modelDeltaNode.isDeleted() || modelDeltaNode.isNew() || modelDeltaNode.isTotallyChanged())
			return modelDeltaNode;
		// The loop has no condition and its body either returns or fails an assertion, so it runs
		// at most once and only serves to take the single changed child.
		for(Enumeration e = modelDeltaNode.changedChildren(); ; e.hasMoreElements()) {
			assertTrue("No children (isn't it empty?)", e.hasMoreElements());
			ModelDeltaNode child = (ModelDeltaNode)e.nextElement();
			assertTrue("Too many children, expected one only", !e.hasMoreElements());
			return walkToChange(child);
		}
	}

	/**
	 * Set by testViewCreation and reset to null by disposeView.
	 */
	private TestView myView;
}
