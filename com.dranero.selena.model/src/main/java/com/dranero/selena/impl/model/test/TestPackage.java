/*
 * Gathers six JUnit 3 test classes into one TestSuite named after the plugin, which a test runner
 * obtains through the static suite() method.
 */
package com.dranero.selena.impl.model.test;

import com.dranero.selena.impl.model.test.modelaccess.ModelAccessTest;
import com.dranero.selena.impl.model.test.provider.ModelTest;
import com.dranero.selena.impl.model.test.provider.ReferenceDeltaTest;
import com.dranero.selena.impl.model.test.provider.ReferenceUinTest;
import com.dranero.selena.impl.model.test.provider.ReferencesTest;
import com.dranero.selena.impl.model.test.provider.TemplatesTest;

import junit.framework.TestSuite;

/**
 * Test package
 */

public class TestPackage {
	/**
	 * Used only as the display name of the suite.
	 */
	private static final String PLUGIN_NAME = "com.dranero.selena.model";

	/**
	 * A new suite is built on each call, so separate runs share no suite state.
	 */
	public static TestSuite suite() {
		TestSuite suite = new TestSuite(PLUGIN_NAME);

		//$JUnit-BEGIN$
		suite.addTestSuite(ModelAccessTest.class);
		// Each addTestSuite call makes one test per public test method of the class, and the
		// classes run in the order they are added here.
		suite.addTestSuite(ModelTest.class);
		suite.addTestSuite(TemplatesTest.class);
		suite.addTestSuite(ReferenceUinTest.class);
		suite.addTestSuite(ReferencesTest.class);
		suite.addTestSuite(ReferenceDeltaTest.class);
		//$JUnit-END$

		return suite;
	}
}
