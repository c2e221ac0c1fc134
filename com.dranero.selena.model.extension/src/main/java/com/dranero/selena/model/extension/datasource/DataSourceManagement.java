/*
 * Implements the lookup side of IDataSourceManagement by passing every call to the mapper that a
 * subclass returns from getDataSourceMapper, so one mapper decides both directions of the
 * name-to-source mapping. The two contains checks turn a null lookup result into false. They also
 * answer false for null input without consulting the mapper.
 */
package com.dranero.selena.model.extension.datasource;

import com.dranero.selena.model.elements.UniqueName;

public abstract class DataSourceManagement implements IDataSourceManagement
{
	protected DataSourceManagement()
	{
		super();
	}
	
	/**
	 * Called on every lookup and may create the mapper lazily, but it must not return null,
	 * because each method below dereferences the result directly.
	 */
	protected abstract IDataSourceMapper getDataSourceMapper();
	
	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.DataSourceManagement#contains(com.dranero.selena.model.elements.UniqueName)
	 */
	public boolean contains(UniqueName uName)
	{
		boolean res = uName != null ;
		if (res) {
			res = getDataSourceMapper().getDataSource(uName) != null;
		}
		return res;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.DataSourceManagement#containsDataSource(java.lang.Object)
	 */
	public boolean containsDataSource(Object dataSource)
	{
		boolean res = dataSource != null ;
		if (res) {
			res = getDataSourceMapper().getUniqueName(dataSource) != null;
		}
		return res;
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.DataSourceManagement#getDataSource(com.dranero.selena.model.elements.UniqueName)
	 */
	public Object getDataSource(UniqueName uName)
	{
		// Unlike contains, a null name is passed straight to the mapper rather than being answered
		// here.
		return getDataSourceMapper().getDataSource(uName);
	}

	/* (non-Javadoc)
	 * @see com.dranero.selena.model.extension.datasource.DataSourceManagement#getUniqueName(java.lang.Object)
	 */
	public UniqueName getUniqueName(Object dataSource)
	{
		return getDataSourceMapper().getUniqueName(dataSource);
	}
}
