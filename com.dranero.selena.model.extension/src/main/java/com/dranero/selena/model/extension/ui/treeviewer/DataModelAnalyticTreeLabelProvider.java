package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Element;

/**
 * DataModelAnalyticTreeLabelProvider prepares the label text to present to the user.
 *  It extends the label of the super class with the element class and the unique name.
 */
public class DataModelAnalyticTreeLabelProvider extends DataModelTreeLabelProvider {

    /**
     * Return the element and the element class.
     */
    public String getText(Object obj) {
        // The runtime class name is appended to the parent label for every object, so non-element
        // nodes are tagged with their class too.
        String ret = super.getText(obj) + " [class: " + obj.getClass().getName() + "]";
        if (obj instanceof Element) {
            Element elem = (Element)obj;
            // Only elements carry a unique name; other objects get just the class suffix.
            String uniqueName = elem.getUniqueName().toString();
            ret += " [unique name: " + uniqueName + "]";
        }
        return ret;
    }
}
