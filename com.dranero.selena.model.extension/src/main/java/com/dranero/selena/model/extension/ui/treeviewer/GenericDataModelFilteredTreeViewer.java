package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.ModelUtilPlugin;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.util.ui.viewer.tree.SapAbstractTreeViewer;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Generic implementation of a model element tree viewer with filter. By
 * providing different filters this viewer can be used for any kind of model
 * element. <br>
 * 
 */
public class GenericDataModelFilteredTreeViewer
		extends GenericDataModelTreeViewer {

	protected GenericDataModelFilteredTreeViewer(Composite parent,
			PropertyMap[] initialRoot, IFilter filter,
			boolean dissolveReferences, boolean skipReferenceCollections) {
		// The base constructor installs the sorter, a first unfiltered provider, the label
		// provider and the model updater.
		super(parent, initialRoot);

		// The base constructor has already installed an unfiltered DataModelTreeContentProvider,
		// and it is replaced here. getFilter and setFilter only act while the provider is a
		// DataModelFilteredTreeContentProvider. The flags go to the provider that stays.
		getTreeViewer().setContentProvider(new DataModelFilteredTreeContentProvider(initialRoot, filter));
		setDissolveReferences(dissolveReferences, false);
		setSkipReferenceCollections(skipReferenceCollections, false);
		// Input is set again after the swap, so the filtered provider works on the same root
		// array.
		getTreeViewer().setInput(initialRoot);
	}

	protected GenericDataModelFilteredTreeViewer(Composite parent,
			PropertyMap[] initialRoot, IFilter filter) {
		super(parent, initialRoot);
		// Same provider swap as in the flag constructor, but no reference flags are touched.
		getTreeViewer().setContentProvider(
				new DataModelFilteredTreeContentProvider(initialRoot, filter));
		getTreeViewer().setInput(initialRoot);
	}

	/**
	 * Factory method for creating a specific filtered model element tree
	 * viewer.<br>
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @param roots
	 *            Initial root set of tree viewer
	 * @param filter
	 *            Filter which will be applied <br>
	 * @return The newly created and initialised viewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent, PropertyMap[] roots, IFilter filter) {
		return new GenericDataModelFilteredTreeViewer(parent, roots, filter);

	}

	/**
	 * Factory method for creating a specific filtered model element tree
	 * viewer with reference handling flags.
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @param roots
	 *            Initial root set of tree viewer
	 * @param filter
	 *            Filter which will be applied
	 * @param dissolveReferences
	 *            Flag whether to dissolve references
	 * @param skipReferenceCollections
	 *            Flag whether to skip reference collections
	 * @return GenericDataModelFilteredTreeViewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent, PropertyMap[] roots, IFilter filter,
			boolean dissolveReferences, boolean skipReferenceCollections) {
		return new GenericDataModelFilteredTreeViewer(parent, roots, filter,
				dissolveReferences, skipReferenceCollections);
	}

	/**
	 * Factory method for creating a default model element tree viewer, with a
	 * YesMan filter applied which means no filtering at all.
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @param roots
	 *            Initial root set of tree viewer
	 * @return The newly created and initialised viewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent, PropertyMap[] roots) {
		return createFilteredTreeViewer(parent, roots, FilterFactory
				.createDefaultYesManFilter());
	}

	/**
	 * Factory method for creating a specific filtered model element tree viewer
	 * with given filter.<br>
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @param filter
	 *            Filter which will be applied <br>
	 * @return The newly created and initialised viewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent, IFilter filter) {
		// Roots default to ModelUtilPlugin.computeModels(), which is evaluated on every call.
		return createFilteredTreeViewer(parent, ModelUtilPlugin
				.computeModels(), filter);
	}

	/**
	 * Factory method for creating a specific filtered model element tree
	 * viewer. This one using the filter created by
	 * FilterFactory.createDefaultYesManFilter().<br>
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @return The newly created and initialised viewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent) {
		return createFilteredTreeViewer(parent,
				ModelUtilPlugin.computeModels(), FilterFactory
						.createDefaultYesManFilter());
	}

	/**
	 * Factory method for creating a model element tree viewer with a YesMan
	 * filter and reference handling flags.
	 * 
	 * @param parent
	 *            Composite into which the resulting viewer will be embedded
	 * @param dissolveReferences
	 *            Flag whether to dissolve references
	 * @param skipReferenceCollections
	 *            Flag whether to skip reference collections
	 * @return GenericDataModelFilteredTreeViewer
	 */
	public static GenericDataModelFilteredTreeViewer createFilteredTreeViewer(
			Composite parent, boolean dissolveReferences,
			boolean skipReferenceCollections) {
		// This is the only filterless overload that reaches the five-argument constructor, so the
		// reference flags are applied.
		return createFilteredTreeViewer(parent,
				ModelUtilPlugin.computeModels(), FilterFactory
						.createDefaultYesManFilter(), dissolveReferences,
				skipReferenceCollections);
	}

	/**
	 * Returns the filter which is currently in use.
	 * 
	 * @return The filter which is currently in use.
	 */
	public IFilter getFilter() {
		// Stays null when the current content provider is not a
		// DataModelFilteredTreeContentProvider.
		IFilter result = null;

		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelFilteredTreeContentProvider) {
			result = ((DataModelFilteredTreeContentProvider) provider)
					.getFilter();
		}

		return result;
	}

	/**
	 * Sets a filter for this viewer. If the filter differs from the currently
	 * set one, u.i. will be refreshed.
	 * 
	 * @param filter
	 *            The new filter for this viewer.
	 */
	public void setFilter(IFilter filter) {
		setFilter(filter, true);
	}

	/**
	 * Sets a filter for this viewer. If the filter differs from the currently
	 * set one and the 'refresh' parameter is set to true, UI will be refreshed.
	 * 
	 * @param filter
	 *            The new filter for this viewer.
	 * @param refresh
	 *            Flag whether to refresh viewer U.I.
	 */
	public void setFilter(IFilter filter, boolean refresh) {
		// Does nothing when the provider is not the filtered type.
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelFilteredTreeContentProvider) {
			DataModelFilteredTreeContentProvider filteredProvider = 
				(DataModelFilteredTreeContentProvider) provider;
			
			// The provider's current filter is dereferenced here and must not be null. An equal
			// filter, by equals, causes neither a provider update nor a refresh.
			if (!filteredProvider.getFilter().equals(filter)){
				filteredProvider.setFilter(filter);
				// With refresh false, the new filter shows only on the next refresh. This lets
				// several settings change before one rebuild.
				if (refresh) {
					refresh();
				}
			}
		}
	}
}
