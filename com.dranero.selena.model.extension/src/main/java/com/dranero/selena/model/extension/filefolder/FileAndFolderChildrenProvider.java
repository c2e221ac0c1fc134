/*
 * Lists the children of a project or folder entity as unique names. It resolves the parent to a
 * workspace container and maps each member back to a name through the shared management. Parents
 * the mapper cannot resolve are retried as project models by name, and the project is kept only if
 * it exists. isChildrenProviderApplicable accepts any entity that is a known model or whose name
 * the management resolves.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.ChildrenProvider;
import com.dranero.selena.model.extension.util.SelenaElementUtil;
import com.dranero.selena.model.util.EnumerationConverter;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Children Provider for files and folders.
 *
 */
public class FileAndFolderChildrenProvider extends AbstractFileAndFolderProvider implements
		ChildrenProvider {

    private Model selenaModel;

    /*
     * @see ChildrenProvider#children(Entity)
     */
    public UniqueNameEnumeration children(Entity parent) {
    	UniqueNameEnumeration res=null;
        IResource resource = null;
        Object dataSource = null;

        UniqueName parentUName = parent . getUniqueName();

        dataSource = getManagement ().getDataSource(parent.getUniqueName());

        // Try with project
        if (dataSource == null) {
	        // A project?
        	if (SelenaElementUtil.isProjectModelUniqueName(parentUName)) {
	        	String projectName = parentUName.getName();
	        	dataSource = ResourcesPlugin.getWorkspace().getRoot().getProject(projectName);
	        	if (dataSource instanceof IProject) {
		        	if (!((IProject) dataSource).exists()) {
		        		dataSource = null;
		        	}
	        	} else {
	        		dataSource = null;
	        	}
	        }
        }

        // Files and unresolved parents fall through with a null result, which differs from an
        // existing but empty container.
        if (dataSource instanceof IContainer) {
	        IResource[] children;
	        IContainer container = (IContainer) dataSource;
	  		if (container.exists()) {
            	try {
            		children = container . members ();
            		Collection selenaChildren = new Vector ();
            		for (int i = 0; i < children.length; i++) {
            			resource = children [i];
            			// Each member resource is turned back into its unique name, so the result
            			// can be passed to children again for the next level down.
            			selenaChildren.add (getManagement().getUniqueName(resource));
            		}
            		res = EnumerationConverter.toUniqueNameEnumeration(Collections.enumeration(selenaChildren));
            	} catch (CoreException e) {
            		FileAndFolderManagement.getTracer ().warning(this.getClass(), "children(Entity parent)", "Error creating children", e);
            	}
            	// In case of empty directory return the empty enum.
	        }
        }
        return res;
    }

	public boolean isChildrenProviderApplicable(Entity parent) {
		boolean res = false;
		UniqueName parentUName = parent.getUniqueName();
		// Models are accepted even if their project no longer exists; children then finds a
		// container that does not exist and returns null.
		if (ModelAccess.hasModel(parentUName)) {
			// This is a project
			res = true;
		} else {
			// Test if has children
			if (parentUName != null && getManagement().contains(parentUName)) {
				// This should be a folder
				res = true;
			}
		}

		return res;
	}
}
