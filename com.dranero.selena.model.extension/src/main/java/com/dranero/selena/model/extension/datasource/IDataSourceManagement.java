package com.dranero.selena.model.extension.datasource;

import com.dranero.selena.model.elements.UniqueName;

/**
 * Adds membership checks on top of the two-way mapping: a name or object counts as contained when
 * the mapper resolves it to non-null.
 */
public interface IDataSourceManagement extends IDataSourceMapper
{
	/**
	 * Return true if this Object Management contains the object identified by
	 * UniqueName uName
	 */
	public boolean contains(UniqueName uName);
	
	/**
	 * Check if the specified data source object exists.
	 * @param dataSourceObj
	 * @return
	 */
	public boolean containsDataSource(Object dataSourceObj);
}
