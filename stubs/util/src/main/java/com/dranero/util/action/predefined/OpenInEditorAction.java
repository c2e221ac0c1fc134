// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.predefined;

import com.dranero.util.action.Category;
import com.dranero.util.action.IAction;
import com.dranero.util.action.ICategory;
import com.dranero.util.ui.dialog.UserDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

/**
 * Opens the file of an object in its editor in the active workbench page.
 */
public abstract class OpenInEditorAction implements IAction {

	/**
	 * A range of characters in a file; no caller hands one.
	 */
	public static class SelectionPosition {
	}

	public abstract boolean isAvailable(Object object);

	public abstract boolean isEnabled(Object object);

	/**
	 * @return the file to open, or null if there is none
	 */
	public abstract IFile getFile(Object object);

	public abstract SelectionPosition getSelectionPosition(Object object);

	public ICategory getCategory() {
		return Category.OPEN;
	}

	/**
	 * Must run in the UI thread with a workbench window active; a failure to open is shown to the
	 * user.
	 */
	public void run(Object object) {
		IFile file = getFile(object);
		if (file != null) {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IDE.openEditor(page, file);
			} catch (PartInitException e) {
				UserDialog.openError(page.getWorkbenchWindow().getShell(), "Error opening", e.getMessage());
			}
		}
	}
}
