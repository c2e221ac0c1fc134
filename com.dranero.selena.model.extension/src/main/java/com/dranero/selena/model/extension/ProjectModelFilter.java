package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.filter.YesManFilter;
import com.dranero.selena.model.extension.util.SelenaElementUtil;

/**
 * Only project models pass this filter.
 */
public class ProjectModelFilter extends YesManFilter {

	/**
	 * Checks if the PropertyMap is a Selena project model or not.
	 * @param map the PropertyMap to check
	 * @return true if this is a Selena project model
	 */
	public boolean isAvailable(PropertyMap map) {
		boolean result = false;
		// A map that is not an Element never passes, even if it is non-null.
		if (map != null && map instanceof Element) {
			result = SelenaElementUtil.isProjectModel((Element)map);
		}
		return result;
	}
}
