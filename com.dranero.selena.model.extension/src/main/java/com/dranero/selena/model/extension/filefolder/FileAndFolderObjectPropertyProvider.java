/*
 * Exposes one read-only object property, FileAndFolderDataSource, whose value is the workspace
 * resource that the shared management maps an element's unique name to. The provider claims the
 * property only for elements the management can resolve. Other property names get null from both
 * getters.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.ObjectPropertyProvider;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Selena object property provider for file and folder elements. Allows to
 *  get the underlying resource of an element.
 *
 */
public class FileAndFolderObjectPropertyProvider extends AbstractFileAndFolderProvider implements
	ObjectPropertyProvider
{
        
	/*
	 * @see ObjectPropertyProvider#canSetObjectPropertyValue(Element,String,Object)
	 */
	public boolean canSetObjectPropertyValue(Element element, String propertyName, Object propertyValue)
	{
		// File and Folder provider is marked as read only
		return false;
	}
	
	/*
	 * @see ObjectPropertyProvider#getObjectPropertyValue(Element,String)
	 */
	public Object getObjectPropertyValue(Element element, String propertyName) {
        Object res = null;
        
        // The value is looked up again on every call, so it follows the current workspace rather
        // than a stored copy.
        if (propertyName.equals(FileAndFolderManagement.OBJECT_PROPERTY_NAME__DATA_SOURCE)) {
            res = getManagement().getDataSource (element . getUniqueName());
        }
        return res;
    }
    
    public void setObjectPropertyValue(
        Element element, String propertyName, Object data)
    {
    }
    
	/**
	 * @see ObjectPropertyProvider#isPropertyProviderApplicable(Element, String)
	 */
	public boolean isPropertyProviderApplicable(
        Element element,
        String propertyName)
    {
        boolean res = false;

        if (propertyName.equals(FileAndFolderManagement.OBJECT_PROPERTY_NAME__DATA_SOURCE)) {
            // contains is false for a null or unresolvable name, so elements whose resource is
            // gone are not claimed.
            if (getManagement().contains(element.getUniqueName())) {
                res = true;
            }
        }
        return res;
    }
    
	/**
	 * @see ObjectPropertyProvider#objectPropertyValues(Element, String)
	 */
	public Enumeration objectPropertyValues(
        Element element,
		String propertyName)
    {
        Enumeration res = null;
        Object managedObject = null;
        Vector managedObjects = null;

        if (propertyName.equals (FileAndFolderManagement.OBJECT_PROPERTY_NAME__DATA_SOURCE)) {
            managedObject = getManagement().getDataSource(element.getUniqueName());
            managedObjects = new Vector ();
            // The enumeration always holds exactly one entry, which is null when the name no
            // longer resolves.
            managedObjects . add (managedObject);
            res = Collections.enumeration(managedObjects);
        }
        return res;
    }
}
