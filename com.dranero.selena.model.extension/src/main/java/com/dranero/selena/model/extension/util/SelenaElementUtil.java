package com.dranero.selena.model.extension.util;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.UniqueName;

public class SelenaElementUtil {

	public static boolean isProjectModel(final Element element) {
		boolean isProjectModel = false;

		// A null element counts as no project model.
		if (element != null) {
			isProjectModel = isProjectModelUniqueName(element.getUniqueName());
		}

		return isProjectModel;
	}

	public static boolean isProjectModelUniqueName(final UniqueName uniqueName) {
		boolean isProjectModelUniqueName = false;
		if (uniqueName != null) {
			final boolean isModel = uniqueName.getDomain().equals(
					"model");
			final boolean isProject = uniqueName.getSubDomain().equals(
					"project");

			// Both must match: domain "model" and subdomain "project"; a null name stays false.
			isProjectModelUniqueName = isModel && isProject;
		}

		return isProjectModelUniqueName;
	}

	/**
	 * Checks whether the passed element exists or not.
	 * 
	 * @param element the element to check, may be null
	 * @return true if the element is not null and not deleted
	 */
	public static boolean isExisting(final Element element) {
		boolean existing = true;

		// The null check must stay first so the short-circuit never calls isDeleted on null.
		if ((element == null) || element.isDeleted()) {
			existing = false;
		}

		return existing;
	}

}
