package com.dranero.selena.model.extension.filter;

import com.dranero.selena.model.extension.filter.internal.IMutableFilter;
import com.dranero.selena.model.extension.filter.internal.MutableFilterSet;

/**
 * This class is for creating IFilter-implementations. 
 */
public class FilterFactory {

	/**
	 * See {@link YesManFilter#getInstance()}
	 */
	public static IFilter createDefaultYesManFilter() {
		// Returns one shared instance rather than a new object, so every caller holds the same
		// allow-all filter.
		return YesManFilter.getInstance();
	}
	/**
	 * See {@link NoManFilter#getInstance()}
	 */
	public static IFilter createDefaultNoManFilter() {
		return NoManFilter.getInstance();
	}
	/**
	 * Factory method for AND-filter-sets, which initially contain no filters
	 */
	public static IMutableFilterSet createAndFilterSet() {
		// Per IFilterSet, an empty AND set answers like YesManFilter until filters are added.
		return MutableFilterSet.createFilterSet(IFilterSet.TYPE_AND);
	}
	/**
	 * Factory method for AND-filter-sets, seeded with some filters 
	 */
	public static IMutableFilterSet createAndFilterSet(IFilter[] filters) {
		return MutableFilterSet.createFilterSet(IFilterSet.TYPE_AND, filters);
	}
	/**
	 * Factory method for OR-filter-sets, seeded with some filters
	 */
	public static IMutableFilterSet createOrFilterSet(IFilter[] filters) {
		return MutableFilterSet.createFilterSet(IFilterSet.TYPE_OR, filters);
	}
	/**
	 * Factory method for OR-filter-sets, which initially contain no filters
	 */
	public static IMutableFilterSet createOrFilterSet() {
		return MutableFilterSet.createFilterSet(IFilterSet.TYPE_OR);
	}
	/**
	 * Factory method for inverting filters. It turns allowed elements into unavailable ones
	 * and vice versa. 
	 */
	public static IFilter createInvertingFilter(IFilter filter){
		// A one-member AND set answers exactly as its member does, so inverting the set inverts
		// the given filter.
		IMutableFilter invertedFilter = MutableFilterSet.createFilterSet(IFilterSet.TYPE_AND, filter);
		invertedFilter.setInverted(true);
		return invertedFilter;
	}
	
}
