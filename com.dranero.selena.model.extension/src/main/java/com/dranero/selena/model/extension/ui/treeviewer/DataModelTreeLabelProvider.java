package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.util.ui.image.SapIdeUtilImages;
import com.dranero.util.ui.image.SapImage;
import com.dranero.util.ui.viewer.tree.SapAbstractTreeLabelProvider;

import org.eclipse.swt.graphics.Image;

/**
 * DataModelTreeLabelProvider prepares the label text and image to present to the user.
 *  For elements it uses the name and the unique name, otherwise the toString() method.
 */
public class DataModelTreeLabelProvider extends SapAbstractTreeLabelProvider {

	/**
	 * Return the image for reference collections, references and other objects.
	 */
	public Image getImage(Object obj) {
		
		// set default value - otherwise it may be NULL
		Image workItemIcon = SapIdeUtilImages.getSapImage(SapImage.ICON_WF_WORKITEM_READY);
		
		// The two checks are independent. For an object that is both, the Reference icon wins
		// because it is assigned last.
		if (obj instanceof ReferenceCollection) {
			workItemIcon = SapIdeUtilImages.getSapImage(SapImage.ICON_REFERENCE_LIST);
		}
		if (obj instanceof Reference) {
			workItemIcon = SapIdeUtilImages.getSapImage(SapImage.ICON_ARROW_RIGHT);
		}

		return workItemIcon;
	}

	/**
	 * Return the name and the unique name of an element (style: name + (uniquename)).
	 */
	public String getText(Object obj) {
		String ret = "";
		if (obj instanceof Element) {
			Element elem = (Element)obj;
			UniqueName uniqueName = elem.getUniqueName();
            // Elements are shown as name followed by the full unique name in parentheses, e.g. "X
            // (full unique name)".
            ret += uniqueName.getName() + " (" + uniqueName.toString() + ")";   
		}
		else {
            // Any object that is not an Element is labeled with its toString() result.
            ret = obj.toString();
		}
		return ret;
	}

}
