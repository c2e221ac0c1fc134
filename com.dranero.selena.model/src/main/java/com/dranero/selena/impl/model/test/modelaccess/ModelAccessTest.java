/*
 * JUnit tests of the static ModelAccess API: parsing and formatting colon-separated unique names,
 * creating and looking up models by a name built from the per-test project, receiving events when
 * projects are created and deleted, and building reference unique names. Each test relies on
 * AbstractTest's setUp having already created an open project. testModelAccessListener creates and
 * removes a second project of its own, and it unregisters its listener in a finally block.
 */
package com.dranero.selena.impl.model.test.modelaccess;

import com.dranero.selena.impl.model.test.AbstractTest;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelAccessEvent;
import com.dranero.selena.model.elements.ModelAccessListener;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

import junit.framework.Assert;

import org.eclipse.core.resources.IProject;

public class ModelAccessTest extends AbstractTest {

	public ModelAccessTest(String name) {
		super(name);
	}
	
	public void testCreateUniqueName() throws Exception {
		UniqueName uniqueName = null;
		
		// The cast picks the single-String overload; a null string must give a null unique name
		// rather than an exception.
		uniqueName = ModelAccess.createUniqueName((String) null);
		Assert.assertNull("The result should be null.", uniqueName);

		uniqueName = ModelAccess.createUniqueName(UNIQUE_NAME1);
		Assert.assertTrue("Wrong domain.", DOMAIN.equals(uniqueName.getDomain()));
		Assert.assertTrue("Wrong sub domain.", SUB_DOMAIN.equals(uniqueName.getSubDomain()));
		Assert.assertTrue("Wrong location.", LOCATION.equals(uniqueName.getLocation()));
		Assert.assertTrue("Wrong name.", NAME.equals(uniqueName.getName()));
		Assert.assertTrue("Wrong number of parameters.", uniqueName.getParametersCount() == 2);
		Assert.assertTrue("Wrong first parameter.", PARAMETER1.equals(uniqueName.getParameter(0)));
		Assert.assertTrue("Wrong second parameter.", PARAMETER2.equals(uniqueName.getParameter(1)));

		// An empty location segment ("::") must parse to a null location while the later segments
		// keep their positions.
		uniqueName = ModelAccess.createUniqueName(UNIQUE_NAME2);
		Assert.assertTrue("Wrong domain.", DOMAIN.equals(uniqueName.getDomain()));
		Assert.assertTrue("Wrong sub domain.", SUB_DOMAIN.equals(uniqueName.getSubDomain()));
		Assert.assertTrue("Wrong name.", uniqueName.getLocation() == null);
		Assert.assertTrue("Wrong location.", NAME.equals(uniqueName.getName()));
		Assert.assertTrue("Wrong number of parameters.", uniqueName.getParametersCount() == 2);
		Assert.assertTrue("Wrong first parameter.", PARAMETER1.equals(uniqueName.getParameter(0)));
		Assert.assertTrue("Wrong second parameter.", PARAMETER2.equals(uniqueName.getParameter(1)));
		
		// Formatting back with toString must reproduce the exact string that was parsed, so
		// parsing and formatting round-trip.
		uniqueName = ModelAccess.createUniqueName(DOMAIN, SUB_DOMAIN, LOCATION, NAME, new String[]{PARAMETER1, PARAMETER2});
		Assert.assertTrue("Wrong result of toString().", UNIQUE_NAME1.equals(uniqueName.toString()));
		
		// A null location must format as an empty segment, which gives UNIQUE_NAME2.
		uniqueName = ModelAccess.createUniqueName(DOMAIN, SUB_DOMAIN, null, NAME, new String[]{PARAMETER1, PARAMETER2});
		Assert.assertTrue("Wrong result of toString().", UNIQUE_NAME2.equals(uniqueName.toString()));
	}
	
	public void testCreateModel() throws Exception {
		UniqueName uniqueName1 = ModelAccess.createModelUniqueName(getProject().getName());
		Model model1 = ModelAccess.createModel(uniqueName1);
		Assert.assertTrue("Model sholdn't be null.", model1 != null);
		
		// Creating again with the same unique name must yield a model equal to the first one.
		Model model2 = ModelAccess.createModel(uniqueName1);
		Assert.assertTrue("There is should be the same instances of Model.", model1.equals(model2));
		
		model2 = ModelAccess.getModel(uniqueName1);
		Assert.assertTrue("There is should be the same instances of Model.", model1.equals(model2));
		
		Assert.assertTrue("There is should be model with this name.", ModelAccess.hasModel(uniqueName1));
		
		// A second unique name built from the same project name must refer to the model that
		// already exists.
		UniqueName uniqueName2 = ModelAccess.createModelUniqueName(getProject().getName());
		Assert.assertTrue("There is shouldn't be model with this name.", ModelAccess.hasModel(uniqueName2));
		
		model1 = ModelAccess.createModel(uniqueName2);
		Assert.assertTrue("Model sholdn't be null.", model1 != null);
		
		model2 = ModelAccess.getModel(uniqueName1);
		Assert.assertTrue("There is should be the same instances of Model.", model1.equals(model2));
	}
	
	/**
	 * Instance fields so the anonymous listener below can set them; each starts false and flips
	 * only when the matching event arrives.
	 */
	private boolean isCreated = false;
	private boolean isDeleted = false;
	
	public void testModelAccessListener() throws Exception {
		IProject project = null;
		ModelAccessListener listener = null;
		try {
			ModelAccess.addModelAccessListener(listener = new ModelAccessListener() {
				
				public void modelCreated(ModelAccessEvent event) {
					isCreated = true;
				}
				
				public void modelRemoved(ModelAccessEvent event) {
					isDeleted = true;
				}
			});
			// Creating a workspace project is expected to fire modelCreated before createProject
			// returns, because the flag is checked right after.
			project = createProject();
			Assert.assertTrue("No event about model creation.", isCreated);

			removeProject(project);
			// Cleared so the finally block does not try to delete the project a second time.
			project = null;
			Assert.assertTrue("No event about model creation.", isDeleted);
		} finally {
			// Always unregisters, so a failed assertion does not leave the listener attached for
			// later tests.
			ModelAccess.removeModelAccessListener(listener);
			if (project != null) {
				removeProject(project);
			}
		}
	}
	
	public void testCreateReferenceUniqueName() throws Exception {
		// The cast picks the array overload; null parameters must give a parameter count of zero.
		UniqueName baseReferenceUin = ModelAccess.createUniqueName(DOMAIN, REFERENCE_SUB_DOMAIN, LOCATION, NAME, (String[])null);
		UniqueName entityUin = ModelAccess.createUniqueName(DOMAIN, LOCATION, NAME);
		// The reference name takes domain, sub domain, location and name from the base name and
		// keeps entityUin as its target.
		ReferenceUniqueName referenceUin = ModelAccess.createReferenceUniqueName(baseReferenceUin, entityUin);
		
		Assert.assertNotNull("can not create ReferenceUniqueName object", referenceUin);
		
		Assert.assertNotNull("ReferenceUniqueName refer nothing", referenceUin.getReferencedUniqueName());
		Assert.assertTrue("ReferenceUniqueName refer wrong entitie's uin", referenceUin.getReferencedUniqueName().equals(entityUin));
		
		Assert.assertTrue("Wrong Domain in ReferencedUniqueName", DOMAIN.equals(referenceUin.getDomain())); 
		Assert.assertTrue("Wrong SubDomain in ReferencedUniqueName", REFERENCE_SUB_DOMAIN.equals(referenceUin.getSubDomain())); 
		Assert.assertTrue("Wrong Domain in ReferencedUniqueName", LOCATION.equals(referenceUin.getLocation()));
		Assert.assertTrue("Wrong Name in ReferencedUniqueName", NAME.equals(referenceUin.getName()));
		
		Assert.assertEquals("Wrong Parameters count in ReferencedUniqueName", 0, referenceUin.getParametersCount());
	}
	
	private static String REFERENCE_SUB_DOMAIN = "reference";
	private static String DOMAIN = "test_domain";
	private static String SUB_DOMAIN = "test_sub_domain";
	private static String LOCATION = "test_location";
	private static String NAME = "test_name";
	private static String PARAMETER1 = "test_parameter1";
	private static String PARAMETER2 = "test_parameter2";
	/**
	 * Segments joined by colons, e.g.
	 * test_domain:test_sub_domain:test_location:test_name:test_parameter1:test_parameter2.
	 */
	private static String UNIQUE_NAME1 = DOMAIN + ":" + SUB_DOMAIN + ":" + LOCATION + ":" + NAME + ":" + PARAMETER1 + ":" + PARAMETER2;
	private static String UNIQUE_NAME2 = DOMAIN + ":" + SUB_DOMAIN + "::" + NAME + ":" + PARAMETER1 + ":" + PARAMETER2;
}
