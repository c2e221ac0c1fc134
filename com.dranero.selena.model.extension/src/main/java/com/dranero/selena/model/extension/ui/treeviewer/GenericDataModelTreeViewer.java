package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.ModelUtilPlugin;
import com.dranero.util.ui.viewer.sorter.NameSorter;
import com.dranero.util.ui.viewer.tree.SapAbstractTreeViewer;

import java.util.Vector;

import org.eclipse.jface.viewers.AbstractTreeViewer;
import org.eclipse.jface.viewers.ContentViewer;
import org.eclipse.jface.viewers.IContentProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Widget;

/**
 * GenericDataModelTreeViewer Its content provider is provided by the DataModelTreeContentProvider which will be set
 * initially by the 'init' method. Its label provider is provided by DataModelTreeLabelProvider. Subclasses might
 * specialize the viewer by using their own specialized ContentProvider. <br>
 * 
 */
public class GenericDataModelTreeViewer extends SapAbstractTreeViewer implements IDataModelTreeViewer
{
	/**
	 * Defaults to true. It is read when the model updater is created in
	 * registerForChangeEventsOnRootModels. Later changes go through setUpdateOnWholeModel, which
	 * also pushes them to the existing updater.
	 */
	private boolean updateOnWholeModel = true;

	static final boolean ANALYTIC = false;

	/*
	 * A model updater is necessary for this viewer in order to get livecycle
	 * information of model elements which are not(!) visible but related to
	 * visible ones.
	 */
	private DataModelTreeViewerUpdater myModelUpdater;

	/**
	 * Created lazily by getDisposeListener and reused for every registration.
	 */
	private DisposeListener disposeListener;

	/*
	 * Constructors are hidden; instances are created by the factory methods
	 * and by subclasses.
	 */
	/**
	 * Creates a viewer for the given root set with reference handling flags.
	 * 
	 * @param parent
	 * @param initialRootSet
	 * @param dissolveRefs
	 * @param skipRefs
	 *            flag whether to skip references
	 */
	protected GenericDataModelTreeViewer(Composite parent,
			PropertyMap[] initialRootSet, boolean dissolveRefs, boolean skipRefs) {
		this(parent);

		// init must come first, because the flag setters only act on a
		// DataModelTreeContentProvider; without one the flags would be dropped silently.
		init(initialRootSet);
		setDissolveReferences(dissolveRefs);
		setSkipReferences(skipRefs);
		// Input is set last, once the provider and its flags are in place.
		getTreeViewer().setInput(initialRootSet);
	}

	protected GenericDataModelTreeViewer(Composite parent,
			PropertyMap[] initialRootSet, boolean dissolveRefs) {
		this(parent);
		init(initialRootSet);
		setDissolveReferences(dissolveRefs);
		getTreeViewer().setInput(initialRootSet);
	}

	protected GenericDataModelTreeViewer(Composite parent,
			PropertyMap[] initialRootSet) {
		this(parent);
		init(initialRootSet);
		getTreeViewer().setInput(initialRootSet);
	}

	protected GenericDataModelTreeViewer(Composite parent) {
		super(parent);
		// Every constructor path ends here or in the two-argument constructor, so each viewer
		// sorts with NameSorter.
		getTreeViewer().setSorter(new NameSorter());
	}

	/**
	 * A viewer without any root set
	 * 
	 * @param parentComposite
	 *            result viewers parent
	 * @param withScrollbar
	 *            flag passed on to the base viewer
	 */
	protected GenericDataModelTreeViewer(Composite parentComposite,
			boolean withScrollbar) {
		super(parentComposite, withScrollbar);
		getTreeViewer().setSorter(new NameSorter());
	}

	/*
	 * Initializes the viewer with content and label provider. Registers this
	 * viewer for model change events on the show root models. Helper method for
	 * the CTOR.
	 */
	protected void init(PropertyMap[] initialRootSet) {

		// The provider is installed before registering for model events. Registration also needs
		// the tree widget, to attach the dispose listener.
		getTreeViewer().setContentProvider(
				new DataModelTreeContentProvider(initialRootSet));
		registerForChangeEventsOnRootModels(initialRootSet);
		getTreeViewer().setLabelProvider(new DataModelTreeLabelProvider());
	}

	/**
	 * Creates a model element tree viewer <br>
	 * 
	 * @param parent
	 *            result viewers parent
	 * @return GenericDataModelTreeViewer
	 */
	public static GenericDataModelTreeViewer createTreeViewer(Composite parent) {
		return createTreeViewer(parent, ModelUtilPlugin.computeModels());
	}

	/*
	 * Factory: Creates a model element tree viewer
	 */
	public static GenericDataModelTreeViewer createTreeViewer(Composite parent,
			PropertyMap[] initialRootSet) {

		return new GenericDataModelTreeViewer(parent, initialRootSet);
	}

	/**
	 * With a DataModelTreeContentProvider, the roots are updated in place, keeping its flags and
	 * any subclass settings. Otherwise a plain DataModelTreeContentProvider replaces it, and the
	 * refresh flag is not consulted. In neither case is the model updater re-registered, so it
	 * keeps listening to the models of the roots given at construction.
	 */
	public void setRoots(PropertyMap[] rootModels, boolean refresh) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProv = (DataModelTreeContentProvider) provider;
			cProv.setRoots(rootModels);
			if (refresh)
				refresh();
		} else
			getTreeViewer().setContentProvider(
					new DataModelTreeContentProvider(rootModels));
	}

	/*
	 * Here we delegate to own ContentProvider.
	 */
	public void setRoots(PropertyMap[] rootModels) {
		setRoots(rootModels, true);
	}

	/*
	 * Here we delegate to own ContentProvider.
	 */
	public PropertyMap[] getRoots() {
		// Never null: an empty array is returned when the provider is another type.
		PropertyMap[] result = new PropertyMap[0];

		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProv = 
				(DataModelTreeContentProvider) provider;
			result = cProv.getRoots();
		}

		return result;
	}

	/*
	 * addRoot, removeRoot
	 * -------------------
	 * 
	 * Here we delegate to own ContentProvider.
	 */
	public void addRoot(PropertyMap rootModel) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProv = 
				(DataModelTreeContentProvider) provider;
			cProv.addRoot(rootModel);
			// Always refreshes. The model updater is not re-registered for the model of the added
			// root; the same holds for removeRoot.
			refresh();
		}
	}

	public void removeRoot(PropertyMap rootModel) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProv = 
				(DataModelTreeContentProvider) provider;
			cProv.removeRoot(rootModel);
			refresh();
		}
	}

	/**
	 * Use this method to register this viewer every given model. A specialized
	 * modelupdater will be created. If there was an existing updater for this
	 * purpose that one will be unregistered first.
	 * 
	 * @param principalRootModels
	 * 
	 * @see #myModelUpdater
	 */
	private void registerForChangeEventsOnRootModels(
			PropertyMap[] principalRootModels) {
		/*
		 * Collect all models the given elements belong to.
		 */
		Vector<Model> referedModels = new Vector<Model>();
		// Only Element roots contribute a model; other PropertyMaps are skipped, and a null array
		// fails here. Duplicates are collapsed by Vector.contains, so three roots from two models
		// give two entries.
		for (int i = 0; i < principalRootModels.length; i++) {
			if (principalRootModels[i] instanceof Element) {
				Element el = (Element) principalRootModels[i];
				Model model = el.getModel();
				if (!referedModels.contains(model)) {
					referedModels.add(model);
				}
			}
		}

		/* Now collate the whole stuff into an array. */
		Model[] relevantModels = referedModels.toArray(new Model[0]);

		/*
		 * Unregister old updater and register a new one.
		 */
		if (myModelUpdater != null) {
			// The old updater is unregistered first, so it stops sending events to this viewer
			// before the new one starts.
			myModelUpdater.unregister();
		}

		// The updater takes the current updateOnWholeModel value. When no root is an Element, it
		// receives an empty model array.
		myModelUpdater = new DataModelTreeViewerUpdater(this, relevantModels,
				updateOnWholeModel);

		/*
		 * Add a('DISPOSE') listener to properly remove the model listeners for
		 * this one.
		 */
		getTree().addDisposeListener(getDisposeListener());
	}

	/**
	 * Used to find out the current value of the dissolve reference flag. <br>
	 * 
	 * @return True references will be dissolved
	 */
	public boolean isDissolveReferences() {
		// False when the provider is another type, so a caller cannot tell "off" from
		// "unsupported". The other flag getters behave the same.
		boolean result = false;
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			result = ((DataModelTreeContentProvider) provider)
					.isDissolveReferences();
		}
		return result;
	}

	/**
	 * Use to set the flag if this viewer should expand all references. If the
	 * value changes and 'refresh' is set, the view will be refreshed.
	 * 
	 * @param dissolveRefs
	 *            Flag whether to dissolve references.
	 * @param refresh
	 *            Flag whether to refresh the viewer U.I.
	 */
	public void setDissolveReferences(boolean dissolveRefs, boolean refresh) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProvider = (DataModelTreeContentProvider) provider;
			// Compared through the getter; an unchanged value neither updates the provider nor
			// refreshes.
			if (isDissolveReferences() != dissolveRefs) {
				cProvider.setDissolveReferences(dissolveRefs);
				if (refresh)
					refresh();
			}
		}
	}

	/*
	 * public void setDissolveReferences(boolean flag)
	 * -----------------------------------------------
	 * 
	 * Here we delegate to our ContentProvider.
	 */
	public void setDissolveReferences(boolean dissolveReferences) {
		setDissolveReferences(dissolveReferences, true);
	}

	/**
	 * Returns if references should be skipped <br>
	 * 
	 * @return True references will be skipped
	 */
	public boolean isSkipReferences() {
		boolean result = false;
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			result = ((DataModelTreeContentProvider) provider)
					.isSkipReferences();
		}
		return result;
	}

	/**
	 * Sets a flag if references should be shown. <br>
	 * setDissolveReferences(true) and setSkipReferences(true) should not be
	 * used both! <br>
	 * 
	 * @param skipReferences
	 *            True -> References will be skipped; False -> References will
	 *            be shown
	 * @param refresh
	 *            Flag whether to update viewers u.i.
	 */
	public void setSkipReferences(boolean skipReferences, boolean refresh) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProvider = (DataModelTreeContentProvider) provider;
			if (isSkipReferences() != skipReferences) {
				cProvider.setSkipReferences(skipReferences);
				if (refresh)
					refresh();
			}
		}
	}

	/**
	 * Sets a flag if references should be shown. <br>
	 * setDissolveReferences(true) and setSkipReferences(true) should not be
	 * used both! <br>
	 * 
	 * @param skipReferences
	 *            True -> References will be skipped; False -> References will
	 *            be shown
	 */
	public void setSkipReferences(boolean skipReferences) {
		setSkipReferences(skipReferences, true);
	}

	/**
	 * Returns whether reference collections should be skipped.
	 * 
	 * @return Whether to skip reference collections
	 */
	public boolean isSkipReferenceCollections() {
		boolean result = false;

		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			result = ((DataModelTreeContentProvider) provider)
					.isSkipReferenceCollections();
		}

		return result;
	}

	/**
	 * Sets a flag if reference collections should be skipped. Changing this
	 * viewers value to a different one will result in refreshing the viewer
	 * if 'refresh' is set.
	 * 
	 * @param skipReferenceCollections
	 *            True -> Reference collections will be skipped
	 * @param refresh
	 *            Flag whether to update viewers u.i.
	 */
	public void setSkipReferenceCollections(boolean skipReferenceCollections,
			boolean refresh) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProvider = (DataModelTreeContentProvider) provider;
			if (isSkipReferenceCollections() != skipReferenceCollections) {
				cProvider.setSkipReferenceCollections(skipReferenceCollections);
				if (refresh)
					refresh();
			}
		}
	}

	/**
	 * Sets a flag if reference collections should be skipped. Changing this
	 * viewers value to a different one will result in refreshing the viewer.
	 * 
	 * @param skipReferenceCollections
	 *            True -> Reference collections will be skipped
	 */
	public void setSkipReferenceCollections(boolean skipReferenceCollections) {
		setSkipReferenceCollections(skipReferenceCollections, true);
	}

	/**
	 * Get the current check value for optimistic children check. Returns
	 * 'false' if the content provider does not support it.
	 * 
	 * @return True/ False
	 */
	public boolean isOptimisticChildrenCheck() {
		boolean result = false;

		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			result = ((DataModelTreeContentProvider) provider)
					.isOptimisticChildrenCheck();
		}

		return result;
	}

	/*
	 * public void setOptimisticChildrenCheck(boolean optimisticChildrenCheck, boolean refresh)
	 * ----------------------------------------------------------------------------------------
	 * Delegate to our viewers ContentProvider.
	 */
	public void setOptimisticChildrenCheck(boolean optimisticChildrenCheck, boolean refresh) {
		IContentProvider provider = getTreeViewer().getContentProvider();
		if (provider instanceof DataModelTreeContentProvider) {
			DataModelTreeContentProvider cProvider = (DataModelTreeContentProvider) provider;
			// Turning the check on only stores the flag and never refreshes, whatever refresh
			// says.
			if (isOptimisticChildrenCheck() != optimisticChildrenCheck) {
				cProvider.setOptimisticChildrenCheck(optimisticChildrenCheck);
				// it's only necessary getting the info from the root
				// if optimisitc == false
				if (!optimisticChildrenCheck && refresh)
					refresh();
			}
		}
	}

	public void setOptimisticChildrenCheck(boolean optimisticChildrenCheck) {
		setOptimisticChildrenCheck(optimisticChildrenCheck, true);
	}

	/**
	 * Lazy creation means every registration hands the tree the same listener object.
	 */
	private DisposeListener getDisposeListener() {
		if (disposeListener == null) {
			disposeListener = new MyDisposeListener();
		}
		return disposeListener;
	}

	/*
	 * Returns the value of 'updateOnWholeModel'. Use this to find out whether
	 * this viewer will get notified if elements which are not(!) visible but
	 * related to visible ones are deleted.
	 * 
	 * @return True (the default) or False
	 */
	public boolean isUpdateOnWholeModel() {
		return updateOnWholeModel;
	}

	/**
	 * The default value of this is 'true' which means :For all model elements
	 * which belongs to the same model than the initial root set ones. This
	 * viewer registers for lifecycle changes. Use it for setting into an 'off'
	 * position if this viewer will not be affected if elements will be deleted
	 * which are solely dependent on the initial root set (the visible ones).
	 * 
	 * @param updateOnWholeModel Pass a boolean to turn it 'off' or 'on'
	 */
	public void setUpdateOnWholeModel(boolean updateOnWholeModel) {
		// Stored for updaters created later, and forwarded to the current updater if one exists.
		this.updateOnWholeModel = updateOnWholeModel;
		if (this.myModelUpdater != null) {
			this.myModelUpdater.setRefreshOnWholeModel(updateOnWholeModel);
		}
	}

	/*
	 * Unregisters the model updater when the tree widget is disposed.
	 */
	private class MyDisposeListener implements DisposeListener {
		/*
		 * @see DisposeListener#widgetDisposed(DisposeEvent)
		 */
		public void widgetDisposed(DisposeEvent e) {
			// myModelUpdater is assigned before this listener is added, so it is non-null here. It
			// is the updater current at disposal time.
			myModelUpdater.unregister();
		}
	}
}
