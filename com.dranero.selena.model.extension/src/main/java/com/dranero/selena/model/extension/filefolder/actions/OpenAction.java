/*
 * Opens the workspace file behind a model element in an editor, as a fallback action built on the
 * inherited open-in-editor behaviour. getFile resolves the element's resource through
 * FileAndFolderManagement and keeps it only when it is a file. Availability and enablement both
 * reduce to that lookup succeeding, so folders and projects do not offer the action.
 */
package com.dranero.selena.model.extension.filefolder.actions;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.action.predefined.OpenElementInEditorAction;
import com.dranero.selena.model.extension.filefolder.FileAndFolderManagement;
import com.dranero.util.action.IFallbackAction;
import com.dranero.util.action.predefined.OpenInEditorAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;

public class OpenAction extends OpenElementInEditorAction implements IFallbackAction {

    public IFile getFile(Element element) {
        IFile file = null;
        IResource res = FileAndFolderManagement.getInstance().getResource(element);
        if(res instanceof IFile) {
            file = (IFile)res;
        }
        return file;
    }

    @Override
    public OpenInEditorAction.SelectionPosition getSelectionPosition(Element element) {
        // No selection position is supplied for any element.
        return null;
    }

    @Override
    public boolean isAvailable(Element element) {
        return (getFile(element) != null);
    }

    @Override
    public boolean isEnabled(Element element) {
        return isAvailable(element);
    }

}
