/*
 * Makes an item available only when it is an Element whose "FileAndFolderDataSource" object
 * property holds a workspace file. Non-elements, folders, projects and items with no data source
 * are all rejected.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.YesManFilter;

import org.eclipse.core.resources.IFile;

public class FileOnlyFilter extends YesManFilter {

    @Override
    public boolean isAvailable(PropertyMap item) {
        boolean result = false;
        if (item instanceof Element) {
            Element element = (Element) item;
            Object obj = element.getObjectPropertyValue("FileAndFolderDataSource");
            if (obj instanceof IFile)
                result = true;
        }
        return result;
    }
}
