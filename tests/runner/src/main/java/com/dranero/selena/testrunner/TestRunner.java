package com.dranero.selena.testrunner;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestListener;
import junit.framework.TestResult;

/**
 * Runs a suite for a test application: each test prints a line, the run ends with "NAME: N
 * passed, N failed", and the result is the application's exit code, 1 on any failure.
 */
public class TestRunner {

    public static Integer run(String name, Test suite) {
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
        System.out.println(name + ": " + (result.runCount() - failed[0]) + " passed, " + failed[0]
            + " failed");
        return failed[0] == 0 ? new Integer(0) : new Integer(1);
    }
}
