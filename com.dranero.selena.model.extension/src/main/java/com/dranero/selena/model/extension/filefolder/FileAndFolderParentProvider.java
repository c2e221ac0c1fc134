/*
 * Computes the parent unique name of a model element backed by a workspace resource, looked up
 * through the shared FileAndFolderManagement instance. A project has no parent resource, so it
 * maps to a model unique name built from the project's name. Any other resource maps to the unique
 * name of its parent resource.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.ParentProvider;
import com.dranero.selena.model.util.ModelUinSupport;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;

public class FileAndFolderParentProvider implements ParentProvider {

	public UniqueName getParentUniqueName(Element element) {
	    UniqueName result = null;
	    IResource resource = FileAndFolderManagement.getInstance().getResource(element);
        if(resource instanceof IProject) {
	        result = ModelUinSupport.createModelUin(resource.getName());
	    } else {
	        result = FileAndFolderManagement.getInstance().getUniqueName(resource.getParent());
	    }
	    
	    return result;
	}

}
