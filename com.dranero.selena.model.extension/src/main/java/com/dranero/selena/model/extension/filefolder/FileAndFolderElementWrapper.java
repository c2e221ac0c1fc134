/*
 * Wraps an element so that, when the default wrapper finds no adapter, a request for IResource or
 * any of its supertypes is answered with the element's workspace resource from
 * FileAndFolderManagement.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.ui.DefaultElementWrapper;

import org.eclipse.core.resources.IResource;

/**
 * FileAndFolderElementWrapper
 *
 */
public class FileAndFolderElementWrapper extends DefaultElementWrapper
{
	/**
	 * Create a new instance for the specified original element.
	 * 
	 * @param anElement
	 */
	public FileAndFolderElementWrapper(Element anElement)
	{
		super(anElement);
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.ui.DefaultElementWrapper#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class adapter)
	{
		Object res = super.getAdapter(adapter);
		// A request for Object also matches here, since Object is assignable from IResource.
		if (res == null &&
			adapter.isAssignableFrom(IResource.class)) {
			res = FileAndFolderManagement.getInstance ().getResource ((Element) getOriginalElement());
		}
		return res;
	}
}
