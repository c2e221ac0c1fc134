package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.EntityExistenceProvider;

/**
 * Handles existence and deletion for file and folder elements; this provider never creates unique
 * names.
 */
public class FileAndFolderEntityExistenceProvider extends AbstractFileAndFolderProvider implements
		EntityExistenceProvider {

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#canCreateUniqueName(com.dranero.selena.model.elements.Entity, java.lang.String, com.dranero.selena.model.elements.Entity)
	 */
	public boolean canCreateUniqueName(Entity entity, String kind, Entity context)
	{
		// Unique name creation is never offered, consistent with createUniqueName returning null.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#createUniqueName(com.dranero.selena.model.elements.Entity, java.lang.String, com.dranero.selena.model.elements.Entity)
	 */
	public UniqueName createUniqueName(Entity entity, String kind, Entity context)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#exists(com.dranero.selena.model.elements.UniqueName)
	 */
	public boolean exists(UniqueName uname)
	{
		boolean res = false;
		if (uname != null) {
			// For a project model name the mapper returns a project handle, which is non-null
			// whether or not the project exists.
			res = getManagement().contains(uname);
		}
		return res;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#canDelete(com.dranero.selena.model.elements.Element)
	 */
	public boolean canDelete(Element element)
	{
		// Deletion is always allowed.
		return true;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#delete(com.dranero.selena.model.elements.Element)
	 */
	public void delete(Element element)
	{
		// Passes noconfirm as true, so no confirmation dialog is shown; does nothing when no
		// resource is mapped.
		FileAndFolderManagement.getInstance().deleteUnderlyingResource(element, true);
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.EntityExistenceProvider#isDeleted(com.dranero.selena.model.elements.Element)
	 */
	public boolean isDeleted(Element element)
	{
		// Deletion state is not tracked; this always reports not deleted.
		return false;
	}

	/**
	  * Checks whether this provider is applicable for the specific element.
	  * @param element element to inspect
	  * @return true in case the provider is applicable for the specific element
	  */
	public boolean isDeleteProviderApplicable(Element element)
	{
		boolean res = false;
		UniqueName uName = element.getUniqueName();

		// Applicable to any element whose name the mapper resolves.
		if (getManagement().contains(uName)) {
			res = true;
		}

		return res;
	}

}
