/*
 * Maps between unique names and workspace resources in both directions. File and folder names
 * resolve by their location under the workspace root, and project model names resolve to the
 * project of that name. The reverse direction builds the matching name from an IProject or any
 * other IResource. Unrecognised names and other objects give null.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.datasource.IDataSourceMapper;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;

public class EclipseResourceMapper implements IDataSourceMapper
{
	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.IDataSourceMapper#getDataSource(com.dranero.selena.model.elements.UniqueName)
	 */
	public Object getDataSource(UniqueName uName)
	{
		Object res = null;
		IWorkspaceRoot root = null;

		if (uName != null) {
			if (uName.getDomain() == FileAndFolderManagement.DOMAIN_STRING &&
				uName.getSubDomain() == FileAndFolderManagement.SUBDOMAIN_STRING) {
				// This is a File or Folder resource
				root = ResourcesPlugin.getWorkspace().getRoot();
				// findMember returns null when nothing exists at that location, so a stale name
				// maps to null rather than failing.
				res = root.findMember (uName . getLocation ());
			} else
			if (uName.getDomain() == "model" && uName.getSubDomain() == "project") {
				// This is a project Model
                root = ResourcesPlugin.getWorkspace().getRoot();
				// getProject returns a handle whether or not the project exists, so callers that
				// care must check exists themselves.
				res = root.getProject(uName.getName());
			}
		}
		return res;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.IDataSourceMapper#getUniqueName(java.lang.Object)
	 */
	public UniqueName getUniqueName(Object dataSourceObj)
	{
		UniqueName res = null;

		// IProject is tested first because a project is also an IResource and would otherwise
		// receive a file-and-folder name.
		if (dataSourceObj instanceof IProject) {
			// Rebuild the unique name
			res = ModelAccess.createModelUniqueName(((IProject) dataSourceObj).getName());
		} else
		if (dataSourceObj instanceof IResource) {
			// Rebuild the unique name. This is a file or folder
			IResource resource = (IResource) dataSourceObj;

			// Build the unique name
			String location = resource.getFullPath().toString();
			// The full workspace path, for example /proj/src/a.txt, becomes the location that
			// getDataSource later hands back to findMember.
			res = ModelAccess.createUniqueName(FileAndFolderManagement.DOMAIN_STRING,
				                               FileAndFolderManagement.SUBDOMAIN_STRING,
				                               location,
				                               resource.getName(),
				                               null);
		}

		return res;
	}
}
