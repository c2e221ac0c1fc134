/*
 * Offers deletion of the workspace resource behind a model element, as a fallback action in the
 * delete category. Availability and enablement share one test: the element's data source, looked
 * up by its unique name, must be a resource that is not a project. run passes the element to
 * FileAndFolderManagement, which deletes the underlying resource.
 */
package com.dranero.selena.model.extension.filefolder.actions;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.action.IElementSingleAction;
import com.dranero.selena.model.extension.filefolder.FileAndFolderManagement;
import com.dranero.util.action.Category;
import com.dranero.util.action.ICategory;
import com.dranero.util.action.IFallbackAction;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public class DeleteAction implements IElementSingleAction, IFallbackAction {

	public void run(Element element) {
        FileAndFolderManagement.getInstance().deleteUnderlyingResource(element, false);
	}

	public ICategory getCategory() {
        return Category.DELETE;
	}

	public boolean isEnabled(Element element) {
		return isAvailable(element);
	}

	public boolean isAvailable(Element element) {
		boolean result = false;
        Object dataSource = FileAndFolderManagement.getInstance().getDataSource(element.getUniqueName());
		if (dataSource != null) {
			if (dataSource instanceof IResource) {
				// Folders and files qualify, while a project data source makes the action
				// unavailable. A data source that is not a resource leaves the result false.
				result = !(dataSource instanceof IProject);
			}
		}
		return result;
	}

}
