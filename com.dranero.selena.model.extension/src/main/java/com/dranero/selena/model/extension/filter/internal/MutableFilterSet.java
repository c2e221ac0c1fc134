package com.dranero.selena.model.extension.filter.internal;

import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IMutableFilterSet;

public class MutableFilterSet extends AbstractFilterSet
    implements
      IMutableFilterSet
{
  /**
   * The constructor is package-private, so callers outside the package use createFilterSet.
   */
  MutableFilterSet(int type)
  {
    super(type);
  }

  /**
   * Creates a new filter set with an empty list of filters.
   */
  public static IMutableFilterSet createFilterSet(int type)
  {
    return new MutableFilterSet(type);
  }

  /**
   * Creates a new filter set. The list of filters contains the filters passed.
   * 
   * @param type
   *          The type of the filter set.
   * @param filters
   *          The initial filters.
   */
  public static IMutableFilterSet createFilterSet(int type, IFilter[] filters)
  {
    MutableFilterSet filterSet = new MutableFilterSet(type);
    filterSet.addFilters(filters);
    return filterSet;
  }

  /**
   * Creates a new filter set. The list of filters contains the filter passed.
   * 
   * @param type
   *          The type of the filter set.
   * @param filter
   *          The initial filter.
   */
  public static IMutableFilterSet createFilterSet(int type, IFilter filter)
  {
    MutableFilterSet filterSet = new MutableFilterSet(type);
    filterSet.addFilter(filter);
    return filterSet;
  }

  public IFilter[] getFilters()
  {
    // This returns a copy, so changing the array leaves the set unchanged.
    IFilter[] ret = new IFilter[getFilterVector().size()];
    getFilterVector().copyInto(ret);
    return ret;
  }

  public void setInverted(boolean inverted)
  {
    this.inverted = inverted;
  }

  public boolean addFilter(IFilter filter)
  {
    // A filter already in the set is not added again.
    return !contains(filter) && getFilterVector().add(filter);
  }

  /**
   * Adds all filters passed and returns the number of filters added.
   */
  public int addFilters(IFilter[] filters)
  {
    int result = 0;
    for (int i = 0; i < filters.length; i++)
    {
      if (addFilter(filters[i]))
        result++;
    }
    return result;
  }

  public boolean removeFilter(IFilter filter)
  {
    // removeElement drops only the first equal entry.
    return getFilterVector().removeElement(filter);
  }

  /**
   * Removes all filters passed and returns the number of filters removed.
   */
  public int removeFilters(IFilter[] filters)
  {
    int result = 0;
    for (int i = 0; i < filters.length; i++)
    {
      if (removeFilter(filters[i]))
        result++;
    }
    return result;
  }

  public void removeAllFilters()
  {
    getFilterVector().removeAllElements();
  }

  public void setType(int type)
  {
    this.type = type;
  }

}
