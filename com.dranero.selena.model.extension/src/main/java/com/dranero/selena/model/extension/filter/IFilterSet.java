package com.dranero.selena.model.extension.filter;

public interface IFilterSet extends IFilter {
    
    /**
     * Values returned by getType; FilterFactory passes them to MutableFilterSet.createFilterSet.
     */
    public static final int TYPE_OR  = 0;
    public static final int TYPE_AND = 1;
    
    /**
    * @return Returns the type of the combination of the filter(-set)s.
    * <ul>
    * <li>TYPE_OR: One positive filter return value is sufficient to return <b>true</b> as positive result. 
    * 				If the FilterSet is empty, the {@link NoManFilter} is assumed to be a member of this FilterSet.
	* <li>TYPE_AND: One negative filter return value is sufficient to return <b>false</b> as negative result.
	* 				If the FilterSet is empty, the {@link YesManFilter} is assumed to be a member of this FilterSet.
    * </ul>
    */
    public int getType();
    
    /**
     * Members may themselves be filter sets, nesting AND and OR combinations.
     */
    public IFilter[] getFilters();
        
	/**
	 * @param targetFilter	filter to check
	 * @return	true iff a member of the filter set equals <code>targetFilter</code>.
	 */
	public boolean contains(IFilter targetFilter);

}
