package com.dranero.selena.model.extension.tests;

import com.dranero.selena.testrunner.TestRunner;

import junit.framework.TestSuite;

import org.eclipse.core.runtime.IPlatformRunnable;

/**
 * Runs the extension's tests inside Eclipse, on the providers that the extension's plugin.xml
 * declares and no others. Each test prints a line, the run ends with "extension: N passed, N
 * failed", and the application returns 1 on any failure.
 */
public class TestApplication implements IPlatformRunnable {

    public Object run(Object args) throws Exception {
        TestSuite suite = new TestSuite();
        // First, so that no other test has touched the file and folder providers before.
        suite.addTestSuite(DeltaTest.class);
        suite.addTestSuite(FileAndFolderTest.class);
        suite.addTestSuite(FilterTest.class);
        suite.addTestSuite(PersistableFilterTest.class);
        return TestRunner.run("extension", suite);
    }
}
