package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.extension.DeltaTreeProvider;
import com.dranero.selena.model.extension.ModelAware;

import org.eclipse.core.resources.IResourceDelta;

/**
 * FileAndFolderDeltaTreeProvider
 *
 */
public class FileAndFolderDeltaTreeProvider implements DeltaTreeProvider, ModelAware
{
	
	/**
	 * Set by registered and cleared by unregistered.
	 */
	private Model myModel;

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.DeltaTreeProvider#getModelChanges()
	 */
	public ModelDeltaNode getModelChanges()
	{
	    IResourceDelta resDelta;
	    FileAndFolderModelDeltaNode res = null;
	    
		// Must be called only while registered, because the model's unique name is read to find
		// the project.
		resDelta = FileAndFolderDeltaManager.getInstance().getLastResourceDelta(FileAndFolderDeltaManager.getProjectFromModel(myModel));
		// If this model has changes create the model delta node
		if (resDelta != null) {
		    res = new FileAndFolderModelDeltaNode (resDelta, myModel);
		}
		return res;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.ModelAware#registered(com.dranero.selena.model.elements.Model)
	 */
	public void registered(Model model)
	{
		myModel = model;
		// The management's first instance starts the workspace listener that records the deltas.
		FileAndFolderManagement.getInstance();
	}
	
	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.ModelAware#unregistered(com.dranero.selena.model.elements.Model)
	 */
	public void unregistered(Model model)
	{
		myModel = null;
	}
}
