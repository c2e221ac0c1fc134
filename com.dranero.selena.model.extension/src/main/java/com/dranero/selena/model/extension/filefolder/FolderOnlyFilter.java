/*
 * Makes an item available only when it is an Element whose "FileAndFolderDataSource" object
 * property holds a workspace folder. Files, projects and non-element items are rejected, and a
 * missing data source fails the instanceof test.
 */
package com.dranero.selena.model.extension.filefolder;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.YesManFilter;

import org.eclipse.core.resources.IFolder;

public class FolderOnlyFilter extends YesManFilter {

    @Override
    public boolean isAvailable(PropertyMap item) {
        boolean result = false;
        if (item instanceof Element) {
            Element element = (Element) item;
            Object obj = element.getObjectPropertyValue("FileAndFolderDataSource");
            if (obj instanceof IFolder)
                result = true;
        }
        return result;
    }

}
