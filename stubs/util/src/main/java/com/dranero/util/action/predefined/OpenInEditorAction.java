// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action.predefined;

import com.dranero.util.action.Category;
import com.dranero.util.action.IAction;
import com.dranero.util.action.ICategory;
import com.dranero.util.ui.dialog.UserDialog;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Opens the file of an object in its editor in the active workbench page, and selects a position
 * in it when the subclass names one.
 */
public abstract class OpenInEditorAction implements IAction {

	/**
	 * A range of characters in a file.
	 */
	public static class SelectionPosition {

		private int myOffset;

		private int myLength;

		public SelectionPosition(int offset, int length) {
			myOffset = offset;
			myLength = length;
		}

		public int getOffset() {
			return myOffset;
		}

		public int getLength() {
			return myLength;
		}
	}

	public abstract boolean isAvailable(Object object);

	public abstract boolean isEnabled(Object object);

	/**
	 * @return the file to open, or null if there is none
	 */
	public abstract IFile getFile(Object object);

	/**
	 * @return the range to select, or null to select nothing
	 */
	public abstract SelectionPosition getSelectionPosition(Object object);

	public ICategory getCategory() {
		return Category.OPEN;
	}

	/**
	 * Must run in the UI thread with a workbench window active. Only text editors take the
	 * selection; a failure to open is shown to the user.
	 */
	public void run(Object object) {
		IFile file = getFile(object);
		if (file != null) {
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IEditorPart editor = IDE.openEditor(page, file);
				SelectionPosition position = getSelectionPosition(object);
				if (position != null && editor instanceof ITextEditor) {
					((ITextEditor) editor).selectAndReveal(position.getOffset(), position.getLength());
				}
			} catch (PartInitException e) {
				UserDialog.openError(page.getWorkbenchWindow().getShell(), "Error opening", e.getMessage());
			}
		}
	}
}
