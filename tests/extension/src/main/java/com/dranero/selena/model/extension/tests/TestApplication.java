package com.dranero.selena.model.extension.tests;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestListener;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.eclipse.core.runtime.IPlatformRunnable;

/**
 * Runs the extension's tests inside Eclipse, on the providers that 002_extension/plugin.xml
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
        final int[] failed = new int[1];
        TestResult result = new TestResult();
        result.addListener(new TestListener() {
            private boolean myFailed;

            public void startTest(Test test) {
                myFailed = false;
            }

            public void addError(Test test, Throwable t) {
                report(test, t);
            }

            public void addFailure(Test test, AssertionFailedError t) {
                report(test, t);
            }

            private void report(Test test, Throwable t) {
                if (!myFailed) {
                    myFailed = true;
                    failed[0]++;
                }
                System.out.println("FAIL " + test);
                t.printStackTrace(System.out);
            }

            public void endTest(Test test) {
                if (!myFailed) {
                    System.out.println("ok   " + test);
                }
            }
        });
        suite.run(result);
        System.out.println("extension: " + (result.runCount() - failed[0]) + " passed, "
            + failed[0] + " failed");
        return failed[0] == 0 ? EXIT_OK : new Integer(1);
    }
}
