package com.dranero.selena.model.extension.filter;

import com.dranero.selena.model.extension.filter.internal.IMutableFilter;

/**
 * Also an IMutableFilter, so a whole set can be inverted, as FilterFactory.createInvertingFilter
 * does. Unlike FilterManager, adding ignores filters already present, so addFilters and
 * removeFilters can return less than the array length. A duplicate add returns false, which
 * callers can use to tell whether the set changed.
 */
public interface IMutableFilterSet extends IFilterSet, IMutableFilter {

    /**
    * Sets the {@link IFilter}-type to or or and.
    * <p>
    * Attention: Changing the type of the {@link MutableFilterSet} has sideeffects for
    * returning <code>true/false</code> by the filter-merging-behaviour.
    *  
    *  @param type is the new type of the {@link MutableFilterSet}
    */
    public void setType(int type);
    
    /**
    * Add a new filter to the set of filters contained in this filter-set.
    * <p>
    * Attention: If the filter is already an element of this filter-set, it will not be added.
    *
    * @param newFilter the new filter you want to add
    * @return	true iff filterSet has been altered
    */
    public boolean addFilter(IFilter newFilter);
    
    /** 
    * Add all elements of the {@link IFilter}-array to the existing filter-set.
    * If any of this set's elements is contained in the <code>newFilters</code>-set, it will not be added twice.
    * 
	* @param   newFilters  filters to be added
	* @return	the number of filters added
    */
    public int addFilters(IFilter[] newFilters);
    
    /**
    * Remove a filter from the {@link MutableFilterSet} if it contained in this set.
    * If <code>targetFilter</code> is not a member, nothing happens.
    *
    *  @param targetFilter	is the {@link IFilter} you want to remove
	* @return	true iff filterSet has been altered
    */
    public boolean removeFilter(IFilter targetFilter);
    
    /**
    * Remove all filters from the parameter from the filter-set.
    * If a filter contained in the array isn't already in this set, it will be ignored.
    *
    *  @param targetFilters	is the {@link IFilter}-array you want to remove
	* @return	the number of filters removed
    */
    public int removeFilters(IFilter[] targetFilters);    
    
    /**
    * Removes all elements from this filter-set
    */
    public void removeAllFilters();
    
}
