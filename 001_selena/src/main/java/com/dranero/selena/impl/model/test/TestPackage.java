package com.dranero.selena.impl.model.test;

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
	 * Cached Class objects; each is loaded by name on the first suite() call and reused on later
	 * calls.
	 */
	static Class modelAccessTestClass = null;
	static Class modelTestClass = null;
	static Class templatesTestClass = null;
	static Class referenceUinTestClass = null;
	static Class referencesTestClass = null;
	static Class referenceDeltaTestClass = null;
	
	public static TestSuite suite() {
		TestSuite suite = new TestSuite(PLUGIN_NAME);

		//$JUnit-BEGIN$
		suite.addTestSuite(modelAccessTestClass == null ? (modelAccessTestClass = loadClass("com.dranero.selena.impl.model.test.modelaccess.ModelAccessTest")) : modelAccessTestClass);
		suite.addTestSuite(modelTestClass == null ? (modelTestClass = loadClass("com.dranero.selena.impl.model.test.provider.ModelTest")) : modelTestClass);
		suite.addTestSuite(templatesTestClass == null ? (templatesTestClass = loadClass("com.dranero.selena.impl.model.test.provider.TemplatesTest")) : templatesTestClass);
		suite.addTestSuite(referenceUinTestClass == null ? (referenceUinTestClass = loadClass("com.dranero.selena.impl.model.test.provider.ReferenceUinTest")) : referenceUinTestClass);
		suite.addTestSuite(referencesTestClass == null ? (referencesTestClass = loadClass("com.dranero.selena.impl.model.test.provider.ReferencesTest")) : referencesTestClass);
		suite.addTestSuite(referenceDeltaTestClass == null ? (referenceDeltaTestClass = loadClass("com.dranero.selena.impl.model.test.provider.ReferenceDeltaTest")) : referenceDeltaTestClass);
		//$JUnit-END$

		return suite;
	}

    static Class loadClass (String className){
		try {
	        return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	// Turns a missing test class into an Error, so suite() fails at once instead of
        	// silently leaving that test class out.
        	throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
