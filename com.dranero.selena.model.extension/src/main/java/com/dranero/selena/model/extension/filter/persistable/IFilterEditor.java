package com.dranero.selena.model.extension.filter.persistable;

import org.eclipse.swt.widgets.Shell;

/**
 * Interface for callers to display an edit and a new filter dialog. Implementors of this Interface
 * may be installed via the
 * {@link PersistableFilterFactory#registerFilterEditor(IFilterEditor editor)}.
 * 
 * Implementors of this Interface should display a dialog to edit the filters data.
 */
public interface IFilterEditor {

	/**
	 * Return true, if this editor can edit the filter passed.
	 */
	public boolean isApplicable(IPersistableFilter filter);

	/**
	 * Edit the data of <code>filter</code>.
	 * 
	 * @param parent
	 * @param otherFilter
	 *            A list of all filter names. The userdata of <code>filter</code> should be
	 *            compared not to be equal to those names.
	 * @param filter
	 */
	public void edit(Shell parent, String[] otherFilter, IPersistableFilter filter);
}
