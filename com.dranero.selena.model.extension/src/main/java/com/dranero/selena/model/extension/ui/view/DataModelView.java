/*
 * Shows data model elements in a filtered tree inside a workbench view, with toolbar buttons, a
 * filter menu and a context menu around it. The constructor fills the filter manager with an "All"
 * and a "Nothing" filter. createPartControl then builds the tree viewer first, since every action
 * and the filter menu reach it through getTreeViewer() when they run. Toolbar toggles read their
 * checked state from the viewer's flags, and filter menu items compare the viewer's current filter
 * with their own, so the viewer holds the state the menus show. Filters picked in the selection
 * dialog come from a persistable filter manager kept for the view's life.
 */
package com.dranero.selena.model.extension.ui.view;

import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.extension.ModelUtilPlugin;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.FilterManager;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IFilterManager;
import com.dranero.selena.model.extension.filter.persistable.FilterSelectionDialog;
import com.dranero.selena.model.extension.filter.persistable.IFilterSelectionCallback;
import com.dranero.selena.model.extension.filter.persistable.IPersistableFilter;
import com.dranero.selena.model.extension.filter.persistable.PersistableFilterManager;
import com.dranero.selena.model.extension.filter.persistable.UniPFilter;
import com.dranero.selena.model.extension.ui.treeviewer.GenericDataModelFilteredTreeViewer;
import com.dranero.util.UtilPlugin;
import com.dranero.util.action.path.ContextDependentPathProvider;
import com.dranero.util.ui.image.SapIdeUtilImages;
import com.dranero.util.ui.image.SapImage;
import com.dranero.util.ui.menu.MenuFactory;
import com.dranero.util.ui.menu.context.DynamicContextMenu;

import java.util.Vector;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.IInputValidator;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.part.ViewPart;

public class DataModelView extends ViewPart {
	
	// The viewer showing the hierachie of data model elements
	private GenericDataModelFilteredTreeViewer treeViewer;
	
	/**
	 * Holds the fixed filters listed as menu items; initFilterManager fills it during
	 * construction, so it is ready before createFilterMenu reads it.
	 */
	private IFilterManager filterManager;
	
	// The filters of the filter selection dialog; they last as long as the view.
	private PersistableFilterManager persistableFilterManager = new PersistableFilterManager();
	
	/**
	 * Name given to the pass-everything default filter; it is added first, so its menu item starts
	 * checked.
	 */
	protected static String FILTER_NAME_ALL = "All";

	/**
	 * Name given to the filter made by createDefaultNoManFilter, which is added second.
	 */
	protected static String FILTER_NAME_NOTHING = "Nothing";
	
	/*
	 * Creates a new view.
	 */
	public DataModelView() {
		super();
		// Runs in the constructor so the default filters exist before the workbench calls
		// createPartControl and the filter menu is built from them.
		initFilterManager();
	}
	
	/**
	 * Initializes the FilterManager
	 */
	protected void initFilterManager() {
		filterManager = new FilterManager();
		// add the default filter
		IFilter filter = FilterFactory.createDefaultYesManFilter();
		filter.setName(FILTER_NAME_ALL);
		// Order of adding matters: createFilterMenu marks only the item for the first filter
		// returned as checked, here "All".
		filterManager.addFilter(filter);
		filter = FilterFactory.createDefaultNoManFilter();
		filter.setName(FILTER_NAME_NOTHING);
		filterManager.addFilter(filter);
	}

	/*
	 * @see org.eclipse.ui.ViewPart#createPartControl
	 */
	
	public void createPartControl(Composite parent) {
		// The viewer must be stored before anything below, because the selection converter, the
		// actions and the context menu all reach it through getTreeViewer().
		setTreeViewer(GenericDataModelFilteredTreeViewer.createFilteredTreeViewer(parent));
		// Reference dissolving starts on; the matching toolbar toggle reads this flag, so it shows
		// as pressed from the start.
		getTreeViewer().setDissolveReferences(true);
		// Register a selection converter as selection provider of the
		// view site.
		SimpleSelectionConverter converter = 
					new SimpleSelectionConverter(getTreeViewer().getTreeViewer());
		// Listeners on this site get selections passed through the converter, which wraps selected
		// elements, instead of the raw tree selection.
		getSite().setSelectionProvider(converter);
		
		createFilterMenu();
		
		// define the toolbar actions
		createToolBar();
		
		MenuFactory factory = new MenuFactory();
		// The context menu's entries come from the factory's path providers, so the provider is
		// registered before the menu is built from the factory.
		factory.getPathProviderManager().addPathProvider(new ContextDependentPathProvider(false));
		DynamicContextMenu menu = new DynamicContextMenu(factory);
		getTreeViewer().setContextMenu(menu);
	}	

	
	/*
	 * @see IWorkbenchPart#setFocus
	 */
	
	public void setFocus() {
		// Guards against a call before createPartControl has stored the viewer; focus then does
		// nothing.
		if(getTreeViewer() != null)
			getTreeViewer().getTree().setFocus();
	}		
	
	protected GenericDataModelFilteredTreeViewer getTreeViewer() {
		return treeViewer;
	}
	
	protected void setTreeViewer(GenericDataModelFilteredTreeViewer treeViewer) {
		this.treeViewer = treeViewer;
	}
	
	/**
	 * @return Returns the filterManager.
	 */
	protected IFilterManager getFilterManager() {
		return filterManager;
	}
	
	/**
	 * Adds the toolbar buttons in order: refresh, models as roots, selection as roots, five flag
	 * toggles, then collapse. Each toggle overrides isChecked and getToolTipText to read the
	 * viewer's flag live, so button state and text follow the viewer rather than the action's
	 * stored checked field.
	 */
	private void createToolBar() {
//		 define the toolbar actions
    	IToolBarManager toolBarManager = getViewSite().getActionBars().getToolBarManager();
    	Action action;
    	action = new Action() {
    		public void run() {
    			getTreeViewer().refresh();
    		}
    	};
    	action.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_REFRESH));
    	action.setToolTipText("Refresh");
    	toolBarManager.add(action);
    	
    	action = new Action() {
    		public void run() {
    			// Replaces the viewer's roots with all models the plugin computes.
    			PropertyMap[] roots = ModelUtilPlugin.computeModels();
				getTreeViewer().setRoots(roots);
    		}
    	};
    	action.setToolTipText("Set All Models As Roots");
    	action.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_DISPLAY_TREE));
    	toolBarManager.add(action);
    	 
    	// toolbar action for setting the selected node
    	action = new Action() {
    		public void run() {
    			// Only PropertyMap data becomes a root; other selected items are skipped. For
    			// example, three selected items of which two hold PropertyMaps give two roots.
    			TreeItem[] selectedTreeItems = getTreeViewer().getTree().getSelection();
				Vector vector = new Vector();
				for(int i = 0; i < selectedTreeItems.length; i++) {
					Object data = (selectedTreeItems[i]).getData();
					if(data instanceof PropertyMap)
						vector.add((PropertyMap)data);
				}
				// With nothing usable selected, the roots stay unchanged instead of being set to
				// an empty array.
				if(vector.size()>0) {
					getTreeViewer().setRoots((PropertyMap[])vector.toArray(new PropertyMap[vector.size()]));
				}
    		}
    	};
    	action.setToolTipText("Set Selected Node As Root");
    	action.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_DBOM_SUB_ITEM));
    	toolBarManager.add(action);
    	
    	// switch for the optimistic children check
    	// a toggle action
    	Action toggleAction;
    	toggleAction = new Action() {
    		public void run() {
    			// The flag is flipped on the viewer, and update(true) redraws the toolbar so the
    			// overridden isChecked and tooltip show the new value.
    			boolean checked = getTreeViewer().isOptimisticChildrenCheck();
    			getTreeViewer().setOptimisticChildrenCheck(!checked);
  				setChecked(checked);
   				toolBarManager.update(true);
    		}
    		public boolean isChecked() {
    			return getTreeViewer().isOptimisticChildrenCheck();
    		}
    		public int getStyle() {
    			// Reporting the check-box style makes the toolbar show this action as a toggle
    			// button.
    			return AS_CHECK_BOX;
    		}
    		public String getToolTipText() {
    			// The tooltip names what a click will do: with the flag on it reads "Disable
    			// Optimistic Children Check", with it off "Enable Optimistic Children Check".
    			return (isChecked() ? "Dis" : "En") + "able Optimistic Children Check";
    		}    		
    	};
    	toggleAction.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_POSITIVE));
    	toolBarManager.add(toggleAction);
    	
    	// toggle action for automatically expanding nodes with only one child
    	toggleAction = new Action() {
    		public void run() {
    			// Same flip-and-redraw pattern as the toggle above, here for automatic expansion
    			// of nodes that have a single child.
    			boolean checked = getTreeViewer().isExpandSingleChildAutomatically();
    			getTreeViewer().setExpandSingleChildAutomatically(!checked);
  				setChecked(checked);
   				toolBarManager.update(true);
    		}
    		public boolean isChecked() {
    			return getTreeViewer().isExpandSingleChildAutomatically();
    		}
    		public int getStyle() {
    			return AS_CHECK_BOX;
    		}
    		public String getToolTipText() {
    			return (isChecked() ? "Dis" : "En") + "able Automatic Single Child Expand";
    		}    		
    	};
    	toggleAction.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_NEXT_NODE)); 	
    	toolBarManager.add(toggleAction);
 
    	// toggle action for dissolving references
    	toggleAction = new Action() {
    		public void run() {
    			// This toggle starts pressed because createPartControl turned dissolving on before
    			// the toolbar was built.
    			boolean checked = getTreeViewer().isDissolveReferences();
    			getTreeViewer().setDissolveReferences(!checked);
  				setChecked(checked);
   				toolBarManager.update(true);
    		}
    		public boolean isChecked() {
    			return getTreeViewer().isDissolveReferences();
    		}
    		public int getStyle() {
    			return AS_CHECK_BOX;
    		}
    		public String getToolTipText() {
    			return (isChecked() ? "Dis" : "En") + "able Reference Dissolving";
    		}    		
    	};
    	toggleAction.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_NEXT_STEP)); 	
    	toolBarManager.add(toggleAction);
    	
    	// toggle action for skipping references of reference collections
    	toggleAction = new Action() {
    		public void run() {
    			// Same pattern again, for skipping the references inside reference collections.
    			boolean checked = getTreeViewer().isSkipReferenceCollections();
    			getTreeViewer().setSkipReferenceCollections(!checked);
  				setChecked(checked);
    			toolBarManager.update(true);
    		}
    		public boolean isChecked() {
    			return getTreeViewer().isSkipReferenceCollections();
    		}
    		public int getStyle() {
    			return AS_CHECK_BOX;
    		}
    		public String getToolTipText() {
    			return (isChecked() ? "Dis" : "En") + "able Skipping Reference Collections";
    		}    		
    	};
    	toggleAction.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_REFERENCE_LIST)); 	
    	toolBarManager.add(toggleAction);
    	
    	// toggle action for skipping references
    	toggleAction = new Action() {
    		public void run() {
    			// Same pattern again, for skipping references themselves.
    			boolean checked = getTreeViewer().isSkipReferences();
    			getTreeViewer().setSkipReferences(!checked);
  				setChecked(checked);
   				toolBarManager.update(true);
    		}
    		public boolean isChecked() {
    			return getTreeViewer().isSkipReferences();
    		}
    		public int getStyle() {
    			return AS_CHECK_BOX;
    		}
    		public String getToolTipText() {
    			return (isChecked() ? "Dis" : "En") + "able Skipping References";
    		}    		
    	};
    	toggleAction.setImageDescriptor(SapIdeUtilImages.getSapImageDescriptor(SapImage.ICON_ARROW_RIGHT)); 	
    	toolBarManager.add(toggleAction);
    	
    	// create action for collapse the tree
    	action = new Action() {
    		public void run() {
    			// Collapsing is done on the inner viewer that the filtered viewer wraps, the same
    			// one the selection converter listens to.
    			getTreeViewer().getTreeViewer().collapseAll();
    		}
    	};
    	action.setImageDescriptor(SapIdeUtilImages.getImageDescriptorFromIconsDirectory(
    							UtilPlugin.getPluginId(), "collapseall.gif"));
    	action.setToolTipText("Collapse All");
    	toolBarManager.add(action);
	}
	
	/**
	 * Builds the view menu: one item per fixed filter, a separator, then the dialog entry. It runs
	 * after the viewer exists, since each item's isChecked asks the viewer for its filter whenever
	 * the menu is redrawn.
	 */
	private void createFilterMenu() {
		// define actions of the view menu
    	IMenuManager menuManager = getViewSite().getActionBars().getMenuManager();
    	IFilterManager filterManager = getFilterManager();
    	IFilter[] filters = filterManager.getFilters();
    	// all actions for the default filters
    	for(int i = 0; i < filters.length; i++) {
    		// A final copy per iteration lets each anonymous action keep its own filter.
    		final IFilter filter = filters[i];
    		// create an action for the next filter
    		String filterName = filter.getName(); 
    		Action filterAction = new Action( filterName ) {
    			public void run() {
    				getTreeViewer().setFilter(filter);
    				// Marking the menu dirty and updating it makes every filter item re-ask
    				// isChecked, so the check marks follow the newly set filter.
    				menuManager.markDirty();
    				menuManager.update();
    			}
    			public boolean isChecked() {
    				// Checked state comes from the viewer's current filter rather than the
    				// action's own field, so the setChecked calls below only give the starting
    				// value.
    				return getTreeViewer().getFilter().equals(filter);
    			}
    		};
    		// set the first filter checked and add the action to the menu manager
    		if(i == 0)
    			filterAction.setChecked(true);
    		else
    			filterAction.setChecked(false);
    		menuManager.add(filterAction);
    	}
    	// separator after the filter actions
    	menuManager.add(new Separator());		
    	// the filter selection dialog over the view's persistable filters
    	menuManager.add(new Action("Select Filter...") {
    		public void run() {
    			// The dialog works over the view's persistable filters and uses NameFilterCallback
    			// to create and rename them; a null result leaves the current filter in place.
    			IFilter filter = FilterSelectionDialog.selectFilter(getSite().getShell(),
    					new NameFilterCallback(getSite().getShell()), persistableFilterManager);
    			if (filter != null)
    				getTreeViewer().setFilter(filter);
    		}
    	});
	}

	/**
	 * Makes name filters that pass everything and edits their names; the dialog names each new
	 * one.
	 */
	private static class NameFilterCallback implements IFilterSelectionCallback {

		/**
		 * Parent shell for the rename dialog.
		 */
		private Shell shell;

		NameFilterCallback(Shell shell) {
			this.shell = shell;
		}

		public IPersistableFilter createNewFilter() {
			return new UniPFilter(null, "");
		}

		/**
		 * Opens a rename dialog seeded with the filter's current name; the name changes only when
		 * the user confirms with OK, and InputDialog keeps OK blocked while the validator returns
		 * a message.
		 */
		public void editFilter(final String[] currentNames, IPersistableFilter filter) {
			InputDialog dialog = new InputDialog(shell, "Edit Filter", "Name of the filter:", filter.getName(),
					new IInputValidator() {
						public String isValid(String newText) {
							// An empty name fails first, and a match with any existing name then
							// replaces that message. For example, with names {"All", "Mine"},
							// typing "Mine" gives the duplicate message, while "New" gives null,
							// which InputDialog takes as valid.
							String result = (newText.length() == 0) ? "A filter needs a name." : null;
							for (int i = 0; i < currentNames.length; i++) {
								if (currentNames[i].equals(newText))
									result = "Another filter has this name.";
							}
							return result;
						}
					});
			if (dialog.open() == Window.OK)
				filter.setName(dialog.getValue());
		}
	}
}
