/*
 * Keeps an IDataModelTreeViewer in step with the data model. It listens globally through
 * ModelAccess for models being created or removed, on each known Model for change deltas, and on
 * the tree widget for paint events. Changes that arrive off the display thread are re-posted to
 * it. Changes made while the tree is hidden only set a flag, and the next paint of the visible
 * tree performs one full refresh. Visible changes run a refresh worker under a busy indicator.
 * unregister detaches all three kinds of listener.
 */
package com.dranero.selena.model.extension.ui.treeviewer;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelAccessEvent;
import com.dranero.selena.model.elements.ModelAccessListener;
import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.util.UtilPlugin;
import com.dranero.util.trace.TracerI;
import com.dranero.util.trace.TracingManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;

import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * The constructor adds a paint listener to the tree widget, so instances must be created on the
 * display thread, as SWT requires for widget access.
 */
public class DataModelTreeViewerUpdater implements ModelAccessListener, ModelChangeListener, Listener {

	private IDataModelTreeViewer treeViewer;

	/**
	 * Set when a change arrives while the tree is invisible; cleared by handleEvent just before
	 * the deferred full refresh.
	 */
	private boolean needUpdate = false;

	/**
	 * Models this updater listens to. The list grows in modelCreated, shrinks in modelRemoved, and
	 * is used by unregister to detach from each model.
	 */
	private ArrayList myKnownModels = new ArrayList();

	/**
	 * Decides whether created and removed models are added to or removed from the viewer as roots;
	 * the listener bookkeeping happens either way.
	 */
	private boolean updateModels = true;

	/**
	 * When false, changes to a visible tree are ignored. A change that arrives while the tree is
	 * hidden still sets needUpdate and is refreshed on paint.
	 */
	private boolean updateModelContent = true;

	/**
	 * For partial changes, chooses between refreshing the whole model node and walking the changed
	 * delta nodes one by one.
	 */
	private boolean refreshOnWholeModel = true;

	private static final TracerI T = TracingManager.getTracer(DataModelTreeViewerUpdater.class);

	public DataModelTreeViewerUpdater(IDataModelTreeViewer treeViewer, Model[] models) {
		myKnownModels.addAll(Arrays.asList(models));
		setTreeViewer(treeViewer);
		for (int i = 0; i < models.length; i++) {
			Model model = models[i];
			model.addModelDeltaListener(this);
		}
		ModelAccess.addModelAccessListener(this);
		// This paint listener drives the deferred refresh in handleEvent.
		treeViewer.getTree().addListener(SWT.Paint, this);
	}

	public DataModelTreeViewerUpdater(IDataModelTreeViewer treeViewer, Model[] models, boolean refreshOnWholeModel) {
		this(treeViewer, models);
		// Applied only after the other constructor has registered all the listeners.
		this.refreshOnWholeModel = refreshOnWholeModel;
	}

	public void unregister() {
		Model[] knownModels = (Model[])myKnownModels.toArray(new Model[myKnownModels.size()]);
		for (int i = 0; i < knownModels.length; i++) {
			Model model = knownModels[i];
			model.removeModelDeltaListener(this);
		}
		ModelAccess.removeModelAccessListener(this);
		// A disposed widget no longer accepts listener changes, so the paint listener is removed
		// only while the tree is alive.
		if (!getTreeViewer().getTree().isDisposed()) {
			getTreeViewer().getTree().removeListener(SWT.Paint, this);
		}
	}

	public void modelCreated(ModelAccessEvent newModelEvent) {
		final Model model = newModelEvent.getModel();
		if (isUpdateModels()) {
			// Posted with asyncExec so the viewer is changed on the display thread, whichever
			// thread fires the event.
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					getTreeViewer().addRoot(model);
				}
			});
		}
		// The new model is listened to and remembered even when updateModels is false, so its
		// changes and unregister still reach it.
		model.addModelDeltaListener(this);
		myKnownModels.add(model);
	}

	public void modelRemoved(ModelAccessEvent event) {
		final Model model = event.getModel();
		if (isUpdateModels()) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					getTreeViewer().removeRoot(model);
				}
			});
		}
		// Mirrors modelCreated: the model is detached and forgotten regardless of updateModels.
		model.removeModelDeltaListener(this);
		myKnownModels.remove(model);
	}

	public void modelChanged(final ModelChangeEvent changeEvent) {
		// A change made outside the display thread (a wizard, a job) is handled there later, as
		// the tree may be touched in the display thread only.
		if (Display.getCurrent() == null) {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					// The event is replayed only if the tree still exists when the runnable runs,
					// since it may have been disposed in between.
					if (!getTreeViewer().getTree().isDisposed()) {
						modelChanged(changeEvent);
					}
				}
			});
		}
		else if (!getTreeViewer().getTree().isVisible()) {
			// While the tree is hidden the change is not applied. The next paint of the visible
			// tree does one full refresh, however many changes arrived.
			this.needUpdate = true;
		}
		else {
			if (isUpdateModelContent()) {
				// A totally changed root delta skips the per-node work and refreshes the whole
				// tree.
				if (changeEvent.getRootDelta().isTotallyChanged()) {
					Runnable worker = new RefreshTreeStructureWorker();
					try {
						BusyIndicator.showWhile(Display.getCurrent(), worker);
					}
					catch (RuntimeException e) {
						// A failing refresh is logged and swallowed so that this listener does not
						// break delivery of the event to the other listeners.
						T.warning("modelChanged(final ModelChangeEvent changeEvent)", "Exception ignored to secure the model changed propagation to ALL listeners.", e);
					}

				}
				else {
					Runnable worker = new RefreshTreeStructureAndLabelsWorker(changeEvent);
					try {
						BusyIndicator.showWhile(Display.getCurrent(), worker);
					}
					catch (RuntimeException e) {
						T.warning("modelChanged(final ModelChangeEvent changeEvent)", "Exception ignored to secure the model changed propagation to ALL listeners.", e);
					}
				}
			}
		}
	}

	public IDataModelTreeViewer getTreeViewer() {
		return treeViewer;
	}

	private void setTreeViewer(IDataModelTreeViewer aTreeViewer) {
		this.treeViewer = aTreeViewer;
	}

	public boolean isUpdateModelContent() {
		return updateModelContent;
	}

	public boolean isUpdateModels() {
		return updateModels;
	}

	public void setUpdateModelContent(boolean aUpdateModelContent) {
		updateModelContent = aUpdateModelContent;
	}

	public void setUpdateModels(boolean updateModels) {
		this.updateModels = updateModels;
	}

	public class RefreshTreeStructureWorker implements Runnable {

		public void run() {
			// If there is no structured viewer, nothing is refreshed.
			StructuredViewer viewer = getTreeViewer().getTreeViewer();
			if (viewer != null) {
				// Refresh the whole tree!!
				viewer.refresh(true);
			}
		}
	}

	public class RefreshTreeStructureAndLabelsWorker implements Runnable {

		private ModelChangeEvent changeEvent;

		public RefreshTreeStructureAndLabelsWorker(ModelChangeEvent changeEvent) {
			this.changeEvent = changeEvent;
		}

		public void run() {
			StructuredViewer viewer = getTreeViewer().getTreeViewer();
			if (viewer != null) {
				if (!refreshOnWholeModel) {
					// Only the direct changed children of the root delta are visited.
					Enumeration enumer = changeEvent.getRootDelta().changedChildren();
					while (enumer.hasMoreElements()) {
						ModelDeltaNode deltaNode = (ModelDeltaNode)enumer.nextElement();
						Element element = deltaNode.getElement();
						if (element != null) {
							// Checked in this order for each node: totally changed refreshes the
							// node's subtree; a plain change only updates its label; a new or
							// deleted node refreshes its parent so the node appears or disappears;
							// anything else falls back to a subtree refresh.
							if (deltaNode.isTotallyChanged()) {
								viewer.refresh(element, true);
							}
							else if (deltaNode.isChanged()) {
								viewer.update(element, null);
							}
							else if (deltaNode.isDeleted() || deltaNode.isNew()) {
								viewer.refresh(element.getParent(), true);
							}
							else {
								viewer.refresh(element, true);
							}
						}
					}
				}
				else {
					// In whole-model mode the refresh starts at the model node, with labels
					// updated.
					viewer.refresh(changeEvent.getModel(), true);
				}
			}
		}

	}

	/**
	 * @return Whether the whole model is refreshed on a model change.
	 */
	boolean isRefreshOnWholeModel() {
		return refreshOnWholeModel;
	}

	/**
	 * @param refreshOnWholeModel
	 *            The refreshOnWholeModel to set.
	 */
	void setRefreshOnWholeModel(boolean refreshOnWholeModel) {
		this.refreshOnWholeModel = refreshOnWholeModel;
	}

	public void handleEvent(Event event) {
		// Paints of a hidden tree are ignored, so the flag stays set until the tree is shown.
		if (event.type == SWT.Paint && getTreeViewer().getTree().isVisible()) {
			if (this.needUpdate) {
				// refresh deferred while the tree was not visible
				try {
					Runnable refreshWorker = new RefreshTreeStructureWorker();
					// The flag is cleared before the refresh, so a refresh that throws is logged
					// once and not retried on later paints.
					needUpdate = false;
					BusyIndicator.showWhile(Display.getCurrent(), refreshWorker);
				}
				catch (Throwable t) {
					UtilPlugin.getTracer().warning(getClass(), "handleEvent(Event event)","Exception during tree refresh", t);
				}
			}
		}
	}

}
