package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.YesManFilter;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;

/**
 * Accepts only elements backed by a file or folder; everything else in YesManFilter is left
 * unchanged.
 */
public class FileAndFolderFilter extends YesManFilter {

	/**
	 * Check if an element is available (its data source is a file or folder)
	 */
	public boolean isAvailable(PropertyMap element) {
		boolean res = false;
        // Property maps that are not Elements are never available.
        if (element instanceof Element) {
            Element selenaElement = (Element) element;
            // Check if provider is supported
            Object obj = selenaElement.getObjectPropertyValue(FileAndFolderManagement.OBJECT_PROPERTY_NAME__DATA_SOURCE);
            // Projects and unresolved names do not count, because only IFile and IFolder are
            // accepted.
            res = obj instanceof IFile || obj instanceof IFolder;
        }
        return res;
	}
}
