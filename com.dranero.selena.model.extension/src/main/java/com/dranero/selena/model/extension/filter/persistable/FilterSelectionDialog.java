/*
 * Lets the user pick one filter from a PersistableFilterManager in a modal dialog and returns it,
 * or null. selectFilter builds a MyDialog and opens it; the dialog lists the manager's filters in
 * a single-selection table that is fed by MyFilterContentProvider and labelled by
 * FilterLabelProvider. The New, Edit and Remove buttons change the shared manager in place,
 * through the IFilterSelectionCallback for creating and editing. After an add or remove they reset
 * the viewer input so the provider's cached array is rebuilt. Because the manager is changed
 * directly, additions and removals stay even when the dialog is cancelled.
 */
package com.dranero.selena.model.extension.filter.persistable;

import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IFilterSet;
import com.dranero.util.ui.pane.IBasicPane;
import com.dranero.util.ui.pane.ICompoundPane;
import com.dranero.util.ui.pane.IGridLayoutPane;
import com.dranero.util.ui.pane.PaneFactory;

import java.util.ArrayList;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.dialogs.SelectionDialog;

/**
 * A dialog to select an implementor of {@link IFilter} and provide means to edit a filters or
 * create new ones. A filter is edited or created by a backcall ({@link IFilterSelectionCallback}).
 * <p>
 * A simple call is
 * {@link FilterSelectionDialog#selectFilter(Shell, IFilterSelectionCallback, PersistableFilterManager)}.
 */
public class FilterSelectionDialog {
	private Shell shell;

	private String selectedFilterName;

	private PersistableFilterManager persFilterManager;

	private IFilterSet filterSet;

	/**
	 * Selection dialog whose own current selection, not the SelectionDialog result, is what
	 * selectFilter reads back after OK.
	 */
	static class MyDialog extends SelectionDialog {
		private final static int SIZING_SELECTION_WIDGET_WIDTH = 200;

		private final static int SIZING_SELECTION_WIDGET_HEIGHT = 200;

		private PersistableFilterManager myFilterManager;

		private TableViewer myTableViewer;

		private Button editBut;

		private Button removeBut;

		private MyFilterContentProvider myContentProvider;

		/**
		 * Data of the one selected table row, or null when no row is selected; doSelectionChanged
		 * keeps it current.
		 */
		private Object myCurrentSelection;

		private IFilterSelectionCallback myFilterSelectionCallback;

		public MyDialog(Shell parentShell, String title, String message,
				IFilterSelectionCallback myFilterSelectionCallback,
				PersistableFilterManager filterList) {
			super(parentShell);
			super.setTitle(title);
			super.setMessage(message);
			myFilterManager = filterList;
			this.myFilterSelectionCallback = myFilterSelectionCallback;
		}

		public Object getCurrentSelection() {
			return myCurrentSelection;
		}

		/**
		 * Builds the message, then a one-column grid with the table on top and a three-column row
		 * of New, Edit and Remove buttons below.
		 */
		protected Control createDialogArea(Composite parent) {

			createMessageArea(parent);
			IGridLayoutPane topLevelPane = PaneFactory
					.createGridLayoutPane(parent, 1);
			final IBasicPane viewerPane = topLevelPane.addSimplePane(true, true);

			// constrain the size of the filter selection widget
			GridData data = new GridData(GridData.GRAB_HORIZONTAL
					| GridData.FILL_HORIZONTAL | GridData.GRAB_VERTICAL
					| GridData.FILL_VERTICAL);
			// The hints give the table area a starting size of 200 by 200 pixels, while the grab
			// and fill flags let it grow with the shell.
			data.widthHint = SIZING_SELECTION_WIDGET_WIDTH;
			data.heightHint = SIZING_SELECTION_WIDGET_HEIGHT;
			topLevelPane.getComposite().setLayoutData(data);
			// SWT.SINGLE means at most one row can be selected, which matches the single-row check
			// in doSelectionChanged.
			this.myTableViewer = new TableViewer(viewerPane.getComposite(),
					SWT.SINGLE | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL
							| SWT.FULL_SELECTION);
			myContentProvider = new MyFilterContentProvider(myFilterManager);
			this.myTableViewer.setContentProvider(myContentProvider);
			this.myTableViewer.setLabelProvider(new FilterLabelProvider());
			this.myTableViewer
					.addSelectionChangedListener(new ISelectionChangedListener() {
						public void selectionChanged(SelectionChangedEvent e) {
							doSelectionChanged(e);
						}
					});
			// The content provider ignores the input value. Setting any input makes the viewer
			// call inputChanged, which clears the cached array, and then call getElements.
			myTableViewer.setInput("");
			ICompoundPane buttonPane = topLevelPane
					.addGridLayoutPane(3, true);
			buttonPane.addPushButton("New").addSelectionListener(
					new SelectionAdapter() {
						public void widgetSelected(SelectionEvent evt) {
							handleNewPressed();
						}
					});
			editBut = buttonPane.addPushButton("Edit");
			editBut.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					handleEditPressed();
				}
			});
			// Edit starts disabled because no row is selected until the first selection event.
			editBut.setEnabled(false);
			removeBut = buttonPane.addPushButton("Remove");
			removeBut.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent evt) {
					handleRemovePressed();
				}
			});
			removeBut.setEnabled(false);
			return topLevelPane.getComposite();
		}

		private void doSelectionChanged(SelectionChangedEvent e) {

			TableItem[] selection = this.myTableViewer.getTable().getSelection();
			// A null or disposed item counts as no selection, so Edit and Remove are never enabled
			// for a row that is gone.
			if (selection.length != 1 || selection[0] == null
					|| selection[0].isDisposed())
				this.myCurrentSelection = null;
			else
				this.myCurrentSelection = selection[0].getData();
			editBut.setEnabled(myCurrentSelection != null);
			removeBut.setEnabled(myCurrentSelection != null);
		}

		/**
		 * The callback supplies the new filter, and this method gives it a name no other filter
		 * has. For example, if "New Filter" and "New Filter1" already exist, the loop tries "New
		 * Filter1", then settles on "New Filter2".
		 */
		final void handleNewPressed() {
			IPersistableFilter filter = myFilterSelectionCallback
					.createNewFilter();
			String name = "New Filter";
			// append a number until the name is unique
			if (myFilterManager.getFilter(name) != null) {
				int i = 0;
				do {
					name = "New Filter".concat(String.valueOf(++i));
				} while (myFilterManager.getFilter(name) != null);
			}
			filter.setName(name);
			// The manager's addFilter replaces any filter with the same name, so the unique name
			// above keeps this call from replacing an existing filter.
			myFilterManager.addFilter(filter);
			// The input is reset before the refresh so the cached array is dropped and the new
			// filter appears. The selection change then fires doSelectionChanged, which enables
			// Edit and Remove.
			myTableViewer.setInput("");
			this.myTableViewer.refresh();
			this.myTableViewer.setSelection(new StructuredSelection(filter));
		}

		/**
		 * Passes the callback the names of every other filter so it can reject a duplicate. For
		 * example, with filters A, B and C, editing B passes [A, C].
		 */
		private void edit(IPersistableFilter myFilter) {

			IFilter[] filters = myFilterManager.getFilters();
			ArrayList list = new ArrayList();
			for (int i = 0; i < filters.length; i++) {
				String name = myFilter.getName();
				String filterName = filters[i].getName();
				if (!filterName.equals(name))
					list.add(filters[i].getName());
			}

			myFilterSelectionCallback.editFilter(
					(String[]) list
							.toArray(new String[list.size()]),
					myFilter);
		}

		final void handleEditPressed() {
			edit(getSelectedFilter());
			// A plain refresh is enough here because the cached array still holds the same filter
			// objects, so their changed labels show.
			this.myTableViewer.refresh();
		}

		private IPersistableFilter getSelectedFilter() {
			IPersistableFilter selectedFilter = null;
			Object selection = getCurrentSelection();
			if (selection instanceof IPersistableFilter)
				selectedFilter = (IPersistableFilter) selection;
			return selectedFilter;
		}

		/**
		 * Removes the selected filter and clears the dialog's selection result. The input is reset
		 * so the cache is rebuilt without the removed filter.
		 */
		final void handleRemovePressed() {
			IPersistableFilter selectedFilter = getSelectedFilter();
			myFilterManager.removeFilter(selectedFilter);
			setSelectionResult(new Object[0]);
			myTableViewer.setInput("");
			this.myTableViewer.refresh();

			// The empty selection fires doSelectionChanged, which sets the current selection to
			// null and disables Edit and Remove, so a later OK returns null.
			this.myTableViewer.setSelection(new StructuredSelection(
					new Object[0]));
		}
	}

	/**
	 * Creates a Filter Selection Dialog.
	 * 
	 * @param parentShell
	 * @param callback
	 * @param filterMgr
	 * @return Returns null, if the dialog was canceled.
	 */
	public static IFilter selectFilter(Shell parentShell,
			IFilterSelectionCallback callback, PersistableFilterManager filterMgr) {
		// The result stays null on cancel, when no row is selected at OK, or when the selected
		// object is not an IFilter.
		IFilter ret = null;
		MyDialog dialog = new MyDialog(parentShell, "Select a Filter",
				"Select Active Filter", callback, filterMgr);
		int rc = dialog.open();
		if (rc == Window.OK) {
			Object o = dialog.getCurrentSelection();
			if (o instanceof IFilter)
				ret = (IFilter) o;
		}
		return ret;
	}

	public String getSelectedFilterName() {
		return this.selectedFilterName;
	}

	/**
	 * Caches the manager's array until inputChanged clears it, so changes to the manager show only
	 * after the viewer input is set again.
	 */
	static class MyFilterContentProvider implements IStructuredContentProvider {
		PersistableFilterManager filterManager;

		Object[] myElements;

		public MyFilterContentProvider(PersistableFilterManager filterMan) {
			this.filterManager = filterMan;
		}

		public Object[] getElements(Object inputElement) {
			return getElements();
		}

		public void dispose() {
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			this.myElements = null;
		}

		private final Object[] getElements() {
			if (this.myElements == null)
				myElements = this.filterManager.getFilters();
			return myElements;
		}
	}

	public static class FilterLabelProvider extends LabelProvider implements
			ILabelProvider {
		public FilterLabelProvider() {
		}

		/**
		 * Persistable filters show their name; any other element falls back to the text from
		 * LabelProvider.
		 */
		public String getText(Object element) {
			String text = null;
			if (element instanceof IPersistableFilter)
				text = ((IPersistableFilter) element).getName();
			else
				text = super.getText(element);
			return text;
		}
	}
}
