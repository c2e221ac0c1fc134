package com.dranero.selena.model.extension.workbench;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * The workbench with the Selena perspective, in place of the IDE's application: the application
 * "com.dranero.selena.model.extension.workbench".
 */
public class WorkbenchApplication implements IPlatformRunnable {

	public Object run(Object args) throws Exception {
		Display display = PlatformUI.createDisplay();
		try {
			int code = PlatformUI.createAndRunWorkbench(display, new SelenaWorkbenchAdvisor());
			return (code == PlatformUI.RETURN_RESTART) ? EXIT_RESTART : EXIT_OK;
		} finally {
			display.dispose();
		}
	}
}
