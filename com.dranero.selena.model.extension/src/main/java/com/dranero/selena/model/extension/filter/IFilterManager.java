package com.dranero.selena.model.extension.filter;

/**
 * New filters can be added and existing filters can be removed at runtime. 
 */
public interface IFilterManager {
    /**
     * FilterManager stores duplicates, so its addFilter always returns true.
     */
    public boolean addFilter(IFilter filter);
    public int addFilters(IFilter[] filters);
    public boolean removeFilter(IFilter filter);
    public int removeFilters(IFilter[] filter);
    public IFilter[] getFilters();
    public IFilter[] getFilters(String filterName);
}
