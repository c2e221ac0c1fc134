/*
 * Holds a growable, ordered list of filters that callers can add to, remove from and search by
 * name. Every method goes through getFilterVector, which creates the list on first use.
 */
package com.dranero.selena.model.extension.filter;

import java.util.Vector;

public class FilterManager implements IFilterManager {

	private Vector filterVector;
	/**
	 * Creates a FilterManager without initializing any filters.
	 */
	public FilterManager() {
	}
	public FilterManager(IFilter[] filters) {
		this();
		addFilters(filters);
	}
	private Vector getFilterVector() {
		if (filterVector == null) {
			filterVector = new Vector();
		}
		return filterVector;
	}

	/**
	 * Vector.add always returns true, so duplicates are stored and addFilters counts every entry:
	 * adding [a, a, b] returns 3.
	 */
	public boolean addFilter(IFilter filter) {
		return getFilterVector().add(filter);
	}

	public int addFilters(IFilter[] filters) {
		int addCount = 0;
		for (int i = 0; i < filters.length; i++) {
			if (addFilter(filters[i])) {
				addCount++;
			}
		}
		return addCount;
	}

	/**
	 * Removes only the first equal entry, so a filter added twice needs two removals.
	 */
	public boolean removeFilter(IFilter filter) {
		return getFilterVector().remove(filter);
	}

	public int removeFilters(IFilter[] filters) {
		int removeCount = 0;
		for (int i = 0; i < filters.length; i++) {
			if (removeFilter(filters[i])) {
				removeCount++;
			}
		}
		return removeCount;
	}

	public IFilter[] getFilters() {
		return (IFilter[]) getFilterVector().toArray(new IFilter[0]);
	}

	/**
	 * When no stored filter's name equals filterName, the result is an empty array, not null.
	 */
	public IFilter[] getFilters(String filterName) {
		IFilter[] emptyArray = new IFilter[0];
		Vector filters = new Vector();
		IFilter[] allFilters = getFilters();
		for (int i = 0; i < allFilters.length; i++) {
			if (allFilters[i].getName().equals(filterName)) {
				filters.add(allFilters[i]);
			}
		}
		return (IFilter[]) filters.toArray(emptyArray);
	}

}
