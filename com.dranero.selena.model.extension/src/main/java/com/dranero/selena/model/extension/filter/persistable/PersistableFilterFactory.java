/*
 * Holds two registries: a static list of IFilterFactory objects, which the static createFilter
 * uses to rebuild filters from mementos, and a per-instance list of IFilterEditor objects, which
 * editFilter uses. Registering the same object twice adds it only once.
 */
package com.dranero.selena.model.extension.filter.persistable;

import java.util.ArrayList;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMemento;

/**
 * Creates persistable filters from mementos using the registered {@link IFilterFactory} instances
 * and edits filters using the registered {@link IFilterEditor} instances.
 */
public class PersistableFilterFactory {

	ArrayList myEditors = new ArrayList();
	/**
	 * Static, so every instance and the static createFilter share one set of factories.
	 */
	static ArrayList myFilterFactorys = new ArrayList();

	public void registerFilterEditor(IFilterEditor editor) {
		if (!myEditors.contains(editor))
			myEditors.add(editor);
	}

	public static void registerFilterFactory(IFilterFactory factory) {
		if (!myFilterFactorys.contains(factory))
			myFilterFactorys.add(factory);
	}

	public static IPersistableFilter createFilter(IMemento memento) {
		IPersistableFilter filter = null;
		String type = memento.getString("type");

		// A "type" of "NamePFilter" goes straight to UniPFilter. Any other type, including a
		// missing one, asks every factory in turn, and the last one that accepts wins because the
		// loop does not break. The result is null if none accepts.
		if (!"NamePFilter".equals(type)) {
			for (int i = 0; i < myFilterFactorys.size(); i++) {
				IFilterFactory factory = (IFilterFactory) myFilterFactorys
						.get(i);
				if (factory.canCreateFilter(memento))
					filter = factory.createFilter(memento);
			}
		} else
			filter = UniPFilter.createFilter(memento);

		return filter;
	}

	/**
	 * Edits the filter passed with every applicable editor.
	 */
	public void editFilter(Shell parent, String[] otherFilter,
			IPersistableFilter filter) {
		// Every applicable editor runs, in the order it was registered.
		for (int i = 0; i < myEditors.size(); i++) {
			IFilterEditor editor = (IFilterEditor) myEditors.get(i);
			if (editor.isApplicable(filter))
				editor.edit(parent, otherFilter, filter);
		}
	}

}
