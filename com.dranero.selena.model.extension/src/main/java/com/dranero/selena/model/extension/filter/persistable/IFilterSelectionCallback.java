package com.dranero.selena.model.extension.filter.persistable;

/**
 * Used by FilterSelectionDialog, which renames every filter returned by createNewFilter.
 */
public interface IFilterSelectionCallback {
	/**
	 * Display a dialog to create a new filter.
	 */
	public IPersistableFilter createNewFilter();

	/**
	 * Edit <code>filter</code>.
	 * 
	 * @param currentNames
	 *            A list of all other filter names.
	 */
	public void editFilter(String[] currentNames, IPersistableFilter filter);

}
