package com.dranero.selena.model.ui.tests;

import com.dranero.selena.model.extension.workbench.SelenaWorkbenchAdvisor;

import junit.framework.AssertionFailedError;
import junit.framework.Test;
import junit.framework.TestListener;
import junit.framework.TestResult;
import junit.framework.TestSuite;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Starts the workbench as the application "com.dranero.selena.model.extension.workbench" does,
 * runs the tests in the display thread once it is up, then closes it. Each test prints a line,
 * the run ends with "workbench: N passed, N failed", and the application returns 1 on any failure.
 */
public class WorkbenchTestApplication implements IPlatformRunnable {

    public Object run(Object args) throws Exception {
        final Object[] result = { new Integer(1) };
        Display display = PlatformUI.createDisplay();
        try {
            PlatformUI.createAndRunWorkbench(display, new SelenaWorkbenchAdvisor() {
                public void postStartup() {
                    Display.getCurrent().asyncExec(new Runnable() {
                        public void run() {
                            TestSuite suite = new TestSuite();
                            suite.addTestSuite(ViewsTest.class);
                            suite.addTestSuite(ActionsTest.class);
                            result[0] = runSuite("workbench", suite);
                            PlatformUI.getWorkbench().close();
                        }
                    });
                }
            });
        } finally {
            display.dispose();
        }
        return result[0];
    }

    /**
     * As in tests/core's TestApplication, whose bundle is not loaded with this one.
     */
    private static Integer runSuite(String name, Test suite) {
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
        return failed[0] == 0 ? EXIT_OK : new Integer(1);
    }
}
