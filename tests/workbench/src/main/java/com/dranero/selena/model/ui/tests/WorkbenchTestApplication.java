package com.dranero.selena.model.ui.tests;

import com.dranero.selena.model.extension.workbench.SelenaWorkbenchAdvisor;
import com.dranero.selena.testrunner.TestRunner;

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
                            result[0] = TestRunner.run("workbench", suite);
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
}
