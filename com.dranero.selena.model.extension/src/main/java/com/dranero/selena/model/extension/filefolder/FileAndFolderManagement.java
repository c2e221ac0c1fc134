package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.datasource.DataSourceManagement;
import com.dranero.selena.model.extension.datasource.IDataSourceMapper;
import com.dranero.util.trace.TracerI;
import com.dranero.util.trace.TracingManager;
import com.dranero.util.ui.dialog.UserDialog;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.ui.PlatformUI;

/**
 * File and Folder Management class.
 * Allows to manage Selena elements and related workspace resources.
 *
 */
public class FileAndFolderManagement extends DataSourceManagement
{
	/**
	 * The Domain used by UniqueName that identify IFile or IFolder
	 */
	public static final String DOMAIN_STRING = "DataModel";
	
	/**
	 * The SubDomain used by UniqueName that identify IFile or IFolder
	 */
	public static final String SUBDOMAIN_STRING = "FileAndFolder";
	
	/**
	 * The property name that will provide the underlying resource (IFile or IFolder)
	 */
	public static final String OBJECT_PROPERTY_NAME__DATA_SOURCE = "FileAndFolderDataSource";
	
	/**
	 * The UniqueName Metaclass name used by UniqueName that identify File or Folder
	 */
	public static final String METACLASS_FILE_FOLDER = "FileAndFolder";
	
	/**
	 * Created lazily by getInstance.
	 */
	private static FileAndFolderManagement singleInstance = null;
	
	private IDataSourceMapper dataSourceMapper = null;
    
	/**
	 * Create the FileAndFolderManagement.
	 */
	private FileAndFolderManagement()
	{
		super ();
		// Building the single instance registers the delta manager as a POST_CHANGE workspace
		// listener, so the workspace must exist at the first getInstance call.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(FileAndFolderDeltaManager.getInstance(), IResourceChangeEvent.POST_CHANGE);
	}
	
	public static FileAndFolderManagement getInstance ()
	{
		if (singleInstance == null) {
			// This is the only place the constructor runs, so the listener is registered once.
			singleInstance = new FileAndFolderManagement();
		}
		return singleInstance;
	}

    private static final TracerI TRACER = TracingManager.getTracer(FileAndFolderManagement.class);

    public static TracerI getTracer() {
        return TRACER;
    }

    /**
     * Answers the DataSourceMapper for this data source manager.
     * @return
     */
    protected IDataSourceMapper getDataSourceMapper()
    {
    	// Created on first use and reused for every lookup by this instance.
    	if (dataSourceMapper == null) {
    		dataSourceMapper = new EclipseResourceMapper();
    	}
    	return dataSourceMapper;
    }
    
    /**
     * Return the IResource object for this Selena element
     */
    public IResource getResource (Element element)
    {
    	// Null when the name maps to nothing or to an object that is not an IResource.
    	IResource res = null;
    	Object dataSource = getDataSource(element.getUniqueName());
    	if (dataSource instanceof IResource) {
    		res = (IResource) dataSource;
    	}
    	return res;
    }
    
    public void deleteUnderlyingResource (Element element, boolean noconfirm)
    {
    	IResource resource = getResource (element);
    	// Elements with no mapped resource are ignored without any message.
    	if (resource != null) {
    		deleteResource(resource, noconfirm);
    	}
    }
    
    /**
     * Delete the specified resource, asking for confirmation unless noconfirm is set.
     * @param resource
     */
    private void deleteResource (IResource resource, boolean noconfirm)
    {
		// Uses the active workbench window's shell, so this must run on the UI thread with a
		// window open.
		if (!noconfirm) {
			// noconfirm is reused to hold the user's answer; cancelling skips the delete.
			noconfirm = UserDialog.openConfirm(
				PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				"Please confirm",
				"Are you sure you want to delete " + resource.getName()
			);
		}
		if (noconfirm) {
			try {
				// With force set to false, a resource out of sync with the file system is not
				// deleted and CoreException is raised, which is then shown to the user.
				resource.delete(false, new NullProgressMonitor());
			} catch (CoreException e) {
				UserDialog.openError(
	                PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
	                "Error deleting", e . getMessage ()
	            );
			}
		}	    	
    }
}
