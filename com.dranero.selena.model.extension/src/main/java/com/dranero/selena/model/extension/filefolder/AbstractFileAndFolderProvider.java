/*
 * Gives each file-and-folder provider subclass the shared FileAndFolderManagement singleton as its
 * data source management.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.extension.datasource.IDataSourceManagement;

public abstract class AbstractFileAndFolderProvider
{
	public IDataSourceManagement getManagement()
	{
		return FileAndFolderManagement.getInstance();
	}
}
