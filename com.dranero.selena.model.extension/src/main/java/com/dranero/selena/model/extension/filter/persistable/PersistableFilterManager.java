package com.dranero.selena.model.extension.filter.persistable;

import com.dranero.selena.model.extension.filter.IFilter;

import java.util.ArrayList;

import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * Manager for containing IFilter array.
 * 
 */
public class PersistableFilterManager implements IPersistableElement {

	private static final String MY_ELEMENT_FACTORY_ID = "com.dranero.selena.model.extension.filter.persistable.PersistableFilterManager.ElementFactory";

	private ArrayList filterList = new ArrayList();

	/**
	 * Add filter to the list of <code>IFilter(s)</code>. An existing filter with the same name
	 * will be replaced by this one. Filters that are null or have no name are ignored.
	 * 
	 * @param filter
	 */
	public void addFilter(IPersistableFilter filter) {
		// Names stay unique because an existing filter with the same name is removed first. This
		// is why getFilter and the dialog rely on unique, non-empty names.
		if (filter != null && filter.getName() != null && filter.getName().length() > 0) {
			IPersistableFilter existingFilter = getFilter(filter.getName());
			if (existingFilter != null)
				removeFilter(existingFilter);
			filterList.add(filter);
		}
	}

	public void addFilters(IPersistableFilter filter[]) {
		for (int i = 0; i < filter.length; i++)
			addFilter(filter[i]);
	}

	public void removeFilter(IPersistableFilter filter) {
		filterList.remove(filter);
	}

	public void removeFilters(IPersistableFilter[] filters) {
		for (int i = 0; i < filters.length; i++)
			removeFilter(filters[i]);
	}

	public void removeAllFilters() {
		filterList.clear();
	}

	/**
	 * This returns a new array, so changes to it leave the list unchanged.
	 */
	public IPersistableFilter[] getFilters() {
		return (IPersistableFilter[]) filterList
				.toArray(new IPersistableFilter[filterList.size()]);
	}

	/**
	 * Gets the filter that has the name <code>filterName</code>, return null if none is found.
	 * 
	 * @param filterName
	 * @return Filter or null.
	 */
	public IPersistableFilter getFilter(String filterName) {
		IPersistableFilter result = null;
		for (int i = 0; i < filterList.size(); i++) {
			String currentName = ((IPersistableFilter) filterList.get(i))
					.getName();
			if (filterName.equals(currentName))
				result = (IPersistableFilter) filterList.get(i);
		}
		return result;
	}

	/**
	 * No element factory is used to recreate this object, so this returns null.
	 */
	public String getFactoryId() {
		return null;
	}

	/**
	 * Saves the state of this object.
	 * 
	 * @param memento
	 *            The memento.
	 */
	public void saveState(IMemento memento)

	{

		for (int i = 0; i < filterList.size(); i++) {
			// The child key must match the one read in restoreState, or saved filters will not
			// load.
			IMemento pfMemento = memento.createChild("PersitableFilter");
			IPersistableFilter filter = (IPersistableFilter) filterList.get(i);
			filter.saveState(pfMemento);

		}
	}

	/**
	 * Restore the state of this Object.
	 * 
	 * @param memento
	 *            The memento.
	 */

	public void restoreState(IMemento memento) {

		IMemento[] pfMementos = memento.getChildren("PersitableFilter");

		for (int i = 0; i < pfMementos.length; i++) {
			// Mementos that no factory can turn into a filter are skipped. If two saved filters
			// share a name, the later one replaces the earlier.
			IPersistableFilter filter = PersistableFilterFactory
					.createFilter(pfMementos[i]);

			if (filter != null)
			addFilter(filter);

		}
	}

}
