package com.dranero.selena.model.extension.filter.persistable;

import org.eclipse.ui.IMemento;

/**
 * Interface for creating persistable filters from Mementos. This Interface should be used by the
 * implementors of the {@link IPersistableFilter} interface.
 */
public interface IFilterFactory {

	/**
	 * Checks or the filterfactory can create a filter from the memento passed. This Method has to be
	 * very lightweight and should not perform any operations but that is needed to check if a filter
	 * can be created from the memento (like parsing data). The usage scheme shows the used
	 * methodcalls.
	 * 
	 * <code>
	 * IFilterFactory[] factories;
	 * // register all your factories
	 * IMemento memento;
	 * IPersistableFilter filter;
	 * for (i=0; i ...)
	 *    {
	 *       if (factories[i].canCreateFilter(memento)
	 *       {
	 *         filter = factories[i].createFilter(memento);
	 *         break;
	 *       }
	 *    }
	 * </code>
	 * 
	 * @param memento
	 * @return boolean Return true, if a filter can be produced from this memento.
	 */
	public boolean canCreateFilter(IMemento memento);

	/**
	 * Creates a filter from the memento passed. Returns null, if the creation failed.
	 * 
	 * See {@link IFilterFactory#canCreateFilter(IMemento)} for the usage of this method.
	 * 
	 * @param memento
	 */
	public IPersistableFilter createFilter(IMemento memento);

}
