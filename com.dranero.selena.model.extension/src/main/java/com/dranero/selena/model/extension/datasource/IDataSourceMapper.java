package com.dranero.selena.model.extension.datasource;

import com.dranero.selena.model.elements.UniqueName;

/**
 * Interface to be implemented by data source mapper classes. A data
 * source mapper is a class that map the UniqueName of a Selena element
 */
public interface IDataSourceMapper
{
	/**
	 * Get the data source object identified by uName.
	 * Map operation is one-to-one.
	 * @param uName
	 * @return
	 */
	public Object getDataSource(UniqueName uName);

	/**
	 * Get the unique name of the selena object mapping the specified data source object.
	 * Map operation is one-to-one.
	 * @param dataSourceObj
	 * @return
	 */
	public UniqueName getUniqueName(Object dataSourceObj);
}
