package com.dranero.selena.model.extension.workbench;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.internal.ide.model.WorkbenchAdapterBuilder;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Opens one window on the Selena perspective, with a File menu (New, Save, Exit) that lets the
 * user make projects, folders and files through the IDE's wizards.
 */
public class SelenaWorkbenchAdvisor extends WorkbenchAdvisor {

	public static final String PERSPECTIVE_ID = "com.dranero.selena.model.extension.workbench.perspective";

	/**
	 * What the IDE's own advisor does for the pieces used here: the resources' adapters, which the
	 * wizards' folder trees need (the IDE has no public call for it before 3.5), and the project
	 * image, which the file and folder labels ask the workbench for.
	 */
	public void initialize(IWorkbenchConfigurer configurer) {
		WorkbenchAdapterBuilder.registerAdapters();
		configurer.declareImage(IDE.SharedImages.IMG_OBJ_PROJECT,
				AbstractUIPlugin.imageDescriptorFromPlugin("org.eclipse.ui.ide", "icons/full/obj16/prj_obj.gif"), true);
	}

	public String getInitialWindowPerspectiveId() {
		return PERSPECTIVE_ID;
	}

	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		return new WorkbenchWindowAdvisor(configurer) {
			public void preWindowOpen() {
				getWindowConfigurer().setInitialSize(new Point(1000, 700));
				getWindowConfigurer().setTitle("Selena");
			}

			public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer actionBarConfigurer) {
				return new FileMenuAdvisor(actionBarConfigurer);
			}
		};
	}

	private static class FileMenuAdvisor extends ActionBarAdvisor {

		private IWorkbenchAction myNew;

		private IWorkbenchAction mySave;

		private IWorkbenchAction myQuit;

		FileMenuAdvisor(IActionBarConfigurer configurer) {
			super(configurer);
		}

		protected void makeActions(IWorkbenchWindow window) {
			myNew = ActionFactory.NEW.create(window);
			myNew.setText("&New...");
			register(myNew);
			mySave = ActionFactory.SAVE.create(window);
			register(mySave);
			myQuit = ActionFactory.QUIT.create(window);
			register(myQuit);
		}

		protected void fillMenuBar(IMenuManager menuBar) {
			MenuManager file = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
			file.add(myNew);
			file.add(mySave);
			file.add(new Separator());
			file.add(myQuit);
			menuBar.add(file);
		}
	}
}
