package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.extension.filter.IFilter;

/**
 * Object that is seen through a filter
 */
public interface IFilteredObject {

	/**
	 * Returns the {@link IFilter} applied to this object
	 */
	public IFilter getFilter();

}
