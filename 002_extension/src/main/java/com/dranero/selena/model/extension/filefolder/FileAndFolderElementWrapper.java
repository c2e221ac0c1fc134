package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.ui.DefaultElementWrapper;

/**
 * FileAndFolderElementWrapper
 *
 */
public class FileAndFolderElementWrapper extends DefaultElementWrapper
{
	/**
	 * Caches the IResource class after it is first loaded.
	 */
	static Class iResourceClass;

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
		// Adapters from the superclass take precedence; the resource is looked up only when none
		// is found.
		Object res = super.getAdapter(adapter);
		if (res == null &&
			adapter.isAssignableFrom(iResourceClass == null ? (iResourceClass = classForName("org.eclipse.core.resources.IResource")) : iResourceClass)) {
			res = FileAndFolderManagement.getInstance ().getResource ((Element) getOriginalElement());
		}
		return res;
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class classForName(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
        	throw new NoClassDefFoundError (e . getMessage ());
        }
    }
}
