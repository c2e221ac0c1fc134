package com.dranero.selena.model.extension.filter.persistable;

import com.dranero.selena.model.extension.filter.IFilter;

import org.eclipse.ui.IPersistableElement;

/**
 * Interface for persistable filter. This Interface can be used to keep filters over all work
 * sessions. {@link PersistableFilterManager#restoreState(IMemento)} and
 * {@link PersistableFilterManager#saveState(IMemento)} use this interface
 */
public interface IPersistableFilter extends IFilter, IPersistableElement {
	/**
	 * Return the type of this estension. This is mainly used to store information about the
	 * persistent filter. As long as the string is unique and a factory for this filtertype can be
	 * registered, this string can be anything.
	 */
	public String getType();
}
