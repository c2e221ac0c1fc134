/*
 * Wraps the static ModelAccess lookups so that each model they return is checked against one
 * filter, and a model the filter rejects is reported as absent. The constructors are protected, so
 * instances come from createFilteredModelAccess or a subclass. A null filter passed there becomes
 * the shared YesManFilter, which lets every model through.
 */
package com.dranero.selena.model.extension.filter;

import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.UniqueName;

import java.util.Enumeration;
import java.util.Vector;

/**
 *  ModelAccess with filtering capabilities
 */
public class FilteredModelAccess {

	private IFilter filter;

	protected FilteredModelAccess() {
		this(null);
	}

	protected FilteredModelAccess(IFilter filter) {
		if (filter == null) {
			this.filter = FilterFactory.createDefaultYesManFilter();
		} else {
			this.filter = filter;
		}
	}

	public static FilteredModelAccess createFilteredModelAccess(IFilter filter) {
		return new FilteredModelAccess(filter);
	}

	/**
	 * @see ModelAccess#createModel 
	 */
	public Model createModel(UniqueName name) {
		Model ret = null;
		// A null result from ModelAccess is passed through without consulting the filter; a
		// filtered-out model is reported as null, as in getModel.
		if ((ret = com.dranero.selena.model.elements.ModelAccess.createModel(name)) != null) {
			if (getFilter().isAvailable(ret) == false) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * @see ModelAccess#getModel 
	 */
	public Model getModel(UniqueName name) {
		Model ret = null;
		// Follows the same pattern as createModel: a filtered-out model and a missing one both
		// give null, so callers cannot tell them apart.
		if ((ret = com.dranero.selena.model.elements.ModelAccess.getModel(name)) != null) {
			if (getFilter().isAvailable(ret) == false) {
				ret = null;
			}
		}
		return ret;
	}

	/**
	 * @see ModelAccess#hasModel 
	 */
	public boolean hasModel(UniqueName name) {
		boolean ret = false;

		// Goes through getModel, so a model that exists but is filtered out counts as absent.
		if (getModel(name) != null) {
			ret = true;
		}

		return ret;
	}

	/**
	 * @see ModelAccess#models 
	 */
	public Enumeration models() {
		Enumeration allModels = com.dranero.selena.model.elements.ModelAccess.models();
		// Copies the accepted models into a new Vector at call time, and null entries pass through
		// without consulting the filter.
		Vector availableModels = new Vector();
		while (allModels.hasMoreElements()) {
			Model model = (Model) allModels.nextElement();
			if (model == null || getFilter().isAvailable(model)) {
				availableModels.add(model);
			}
		}
		return availableModels.elements();
	}

	public IFilter getFilter() {
		return this.filter;
	}

	public void setFilter(IFilter filter) {
		this.filter = filter;
	}

}
