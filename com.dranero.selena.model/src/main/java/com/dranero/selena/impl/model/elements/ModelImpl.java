/*
 * Root entity of one model: it builds element templates with the template providers registered for
 * an element, looks up elements by unique name through Implementation, and runs the update cycle.
 * On update, when the extension manager reports a change, the delta trees of all
 * DeltaTreeProviders are merged into one composite delta. That delta goes to the change listeners,
 * and then renames are applied and reference collections and views are refreshed. A timestamp is
 * advanced after each effective update so callers can test staleness with isUpdatePerformedSince.
 * As a PlatformListener, the model reloads its providers when the platform's provider set changes,
 * announces a totally changed delta and disposes views whose reference collection is gone.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.view.ViewManagerImpl;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ModelChangeEvent;
import com.dranero.selena.model.elements.ModelChangeListener;
import com.dranero.selena.model.elements.ModelDeltaNode;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.DeltaTreeProvider;
import com.dranero.selena.model.extension.ExtensionManager;
import com.dranero.selena.model.extension.TemplateProvider;
import com.dranero.selena.model.platform.DebugLevel;
import com.dranero.selena.model.platform.PlatformEvent;
import com.dranero.selena.model.platform.PlatformListener;
import com.dranero.selena.model.util.delta.CompositeModelDeltaNode;
import com.dranero.selena.model.util.delta.DefaultModelDeltaNode;
import com.dranero.selena.model.util.delta.RootModelDeltaNode;
import com.dranero.selena.model.util.various.DeltaDumper;
import com.dranero.selena.model.view.View;
import com.dranero.selena.model.view.ViewAccess;
import com.dranero.selena.model.view.ViewManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Root element of the model. Takes care of all entities and references in it.
 *
 */
public class ModelImpl extends EntityImpl implements Model,
    PlatformListener {

    /**
     * Change listeners. fireModelChanged iterates over a clone of this vector, and delete clears
     * it as its last step.
     */
    private Vector listeners = new Vector();
    private List listenersTree = new ArrayList();

    /**
     * Created in the constructor for this model. Its changed flag gates the delta work in update,
     * and it collects the reference collections changed since the last update.
     */
    private ExtensionManagerImpl extensionManager = null;

	/**
	 * Set by updateModel when a non-empty or totally changed delta was dispatched. update consumes
	 * it by advancing the timestamp and clearing it.
	 */
	private boolean myUpdatePerformed = false;
	/**
	 * Set only by delete. canDelete then returns false, so a second delete returns at once.
	 */
	private boolean myIsDeleted = false;
	/**
	 * Millisecond wall-clock time after the last effective update, read by isUpdatePerformedSince.
	 */
	private long myLastUpdateTime;

    /**
     * The model passes its own unique name for both name arguments and has no parent. It registers
     * itself as a platform listener, and delete removes that registration.
     */
    public ModelImpl(UniqueName uniqueName) {
        super(uniqueName, uniqueName, null);
        extensionManager = new ExtensionManagerImpl(this);
        setLastUpdateTime();
        ModelPlugin.getDefault().getPlatform().addPlatformListener(this);
    }

    public Reference createReferenceTemplate() {
        return new ReferenceTempateImpl(getUniqueName());
    }

    public Entity createEntityTemplate() {
        return new EntityTemplateImpl(getUniqueName());
    }

    public ReferenceCollection createReferenceCollectionTemplate() {
        return new ReferenceCollectionTemplateImpl(getUniqueName());
    }

    /**
     * Builds a blank reference template and lets each TemplateProvider registered for the
     * original's unique name fill it from the original. The entity and reference collection
     * overloads below follow the same pattern.
     */
    public Reference createReferenceTemplate(Reference original) {
        Reference result = createReferenceTemplate();
        List providers = getTemplateProviders(original);
        return (Reference) createTemplate(providers, original, result);
    }

    public Entity createEntityTemplate(Entity original) {
        Entity result = createEntityTemplate();
        List providers = getTemplateProviders(original);
        return (Entity) createTemplate(providers, original, result);
    }

    public ReferenceCollection createReferenceCollectionTemplate(ReferenceCollection original) {
        ReferenceCollection template = createReferenceCollectionTemplate();
        List providers = getTemplateProviders(original);
        return (ReferenceCollection) createTemplate(providers, original, template);
    }

    /**
     * Providers run in list order, and each writes into the same template object, which is
     * returned.
     */
    protected Element createTemplate(List templateProviders, Element original, Element template) {
        if (original == null) {
            return template;
        }

        for (Iterator providers = templateProviders.iterator(); providers.hasNext();) {
            TemplateProvider curExecutor = (TemplateProvider) providers.next();
            curExecutor.buildTemplate(original, template);
        }
        return template;
    }

    /**
     * The element must not be null.
     */
    private List getTemplateProviders(Element element) {
        return ProvidersMap.get(this, TemplateProvider.class).providers(element.getUniqueName());
    }

    public boolean canDelete() {
        return !isDeleted();
    }

    public Entity getParent() {
        return null;
    }

    /**
     * Each finder returns null for a null name instead of delegating. Otherwise the search starts
     * at this model, using its model unique name.
     */
    public Element findElement(UniqueName uniqueName) {
        if (uniqueName == null) {
            return null;
        }
        return Implementation.findElement(this, getModelUin(), uniqueName, null);
    }

    public Entity findEntity(UniqueName uniqueName) {
        if (uniqueName == null) {
            return null;
        }
        return Implementation.findEntity(this, getModelUin(), uniqueName, null);
    }

    public ReferenceCollection findReferenceCollection(UniqueName uniqueName) {
        if (uniqueName == null) {
            return null;
        }
        return Implementation.findReferenceCollection(this, getModelUin(), uniqueName, null);
    }

    /**
     * Unlike the other finders, this one passes no model unique name; the ReferenceUniqueName is
     * the only key.
     */
    public Reference findReference(ReferenceUniqueName referenceUin) {
        if (referenceUin == null) {
            return null;
        }
        return Implementation.findReference(this, referenceUin, null, null);
    }

    public ExtensionManager getExtensionManager() {
        return extensionManager;
    }

    public void addModelDeltaListener(ModelChangeListener listener) {
        listeners.add(listener);
    }

    public void removeModelDeltaListener(ModelChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns early when there are no listeners, so no event is built. It notifies a clone of the
     * vector, so a listener that adds or removes listeners inside modelChanged does not disturb
     * the loop.
     */
    private void fireModelChanged(ModelDeltaNode rootNode) {
        if (listeners.size() == 0) {
            return;
        }
        ModelChangeEvent event = new ModelChangeEvent(this, rootNode);
        Vector listenersCopy = (Vector) listeners.clone();
        for (Iterator listeners = listenersCopy.iterator(); listeners.hasNext();) {
            ModelChangeListener curListener = (ModelChangeListener) listeners.next();
            curListener.modelChanged(event);
        }
    }

    /**
     * The delta path runs only when the extension manager's changed flag is set, and that flag is
     * cleared before any delta is collected. Afterwards, if updateModel marked an effective
     * update, the timestamp is advanced again and the mark is cleared. Metrics time the whole call
     * under the key "update".
     */
    public void update() {
        ModelMetrics.start("update");
        if (extensionManager.hasChanged()) {
            extensionManager.setChanged(false);
            ModelDeltaNode modelDelta = updateModel();
            // modelDelta is null when no provider reported changes. Changed reference collections
            // are still processed, and the null delta is still handed to the view manager.
            updateReferenceCollections(modelDelta);
        }

        if (isUpdatePerformed()) {
            setLastUpdateTime();
            setUpdatePerformed(false);
        }
        ModelMetrics.stop("update");
    }

    /**
     * Returns null, and fires nothing, if no provider reported a non-empty delta. If the changed
     * flag was set again while deltas were being collected, it is cleared here as well.
     */
    private ModelDeltaNode updateModel() {
        CompositeModelDeltaNode compositeModelDeltaNode = collectModelDelta(null);
        if (compositeModelDeltaNode != null) {
            if (extensionManager.hasChanged()) {
                extensionManager.setChanged(false);
            }
            Diagnostic.trace("update", "dispatching model delta");
            if (DebugLevel.ALL.equals(Diagnostic.getLogLevel("update"))) {
                DeltaDumper.dumpDelta(compositeModelDeltaNode);
            }
            if (!compositeModelDeltaNode.isEmpty() || compositeModelDeltaNode.isTotallyChanged()) {
                setUpdatePerformed(true);
                setLastUpdateTime();
            }
            // Listeners are notified before renames are applied, as the comment below states.
            fireModelChanged(compositeModelDeltaNode);
            // indicate rename after the listeners have been notified
            performRename(compositeModelDeltaNode);
            // Called once, after the whole delta tree has been walked by performRename.
            Implementation.renameFinished();
        }
        return compositeModelDeltaNode;
    }

    /**
     * Walks the delta tree depth-first. A new node reports a rename from its original name to its
     * current name, and a deleted node reports the same pair with the arguments swapped. Each
     * changed child is then visited recursively.
     */
    private void performRename(ModelDeltaNode deltaNode) {
        if (deltaNode.isNew()) {
            Implementation.handleRename(this, deltaNode.getOriginalElementUniqueName(),
                deltaNode.getElementUniqueName());
        } else if (deltaNode.isDeleted()) {
            Implementation.handleRename(this, deltaNode.getElementUniqueName(),
                deltaNode.getOriginalElementUniqueName());
        }
        
        Enumeration changedChildren = deltaNode.changedChildren();
        while (changedChildren.hasMoreElements()) {
            ModelDeltaNode curNode = (ModelDeltaNode) changedChildren.nextElement();
            performRename(curNode);
        }
    }

    /**
     * updateModel calls this with null. The first non-empty provider delta seeds the composite,
     * and later ones are added to it. A provider that throws is logged and skipped. Example: if
     * provider A is empty, B throws and C has changes, the composite is built from C alone; if all
     * are empty, the result is null.
     */
    private CompositeModelDeltaNode collectModelDelta(CompositeModelDeltaNode compositeModelDeltaNode) {
            // find delta trees of all providers and integrate them
            List providers = ProvidersMap.get(this, DeltaTreeProvider.class).providers(getUniqueName());
            int treeProvidersSize = providers.size();
            DeltaTreeProvider curProvider = null;
            for (int i = 0; i < treeProvidersSize; i++) {
                curProvider = (DeltaTreeProvider) providers.get(i);
                ModelDeltaNode curRootDeltaNode = null;
                try {
                    curRootDeltaNode = curProvider.getModelChanges();
                } catch (Throwable e) {
                    ModelPlugin.log(e);
                    continue;
                }
                if (curRootDeltaNode == null || curRootDeltaNode.isEmpty()) {
                    continue;
                }

                if (compositeModelDeltaNode == null) {
                    compositeModelDeltaNode = new CompositeModelDeltaNode(curRootDeltaNode, this);
                } else {
                    compositeModelDeltaNode.addNode(curRootDeltaNode);
                }
            }
        return compositeModelDeltaNode;
    }

    /**
     * The changed reference collections are taken and the manager's set is flushed before
     * ReferenceCollectionManager updates them. The view manager receives the delta only if it is a
     * ViewManagerImpl.
     */
    private void updateReferenceCollections(ModelDeltaNode modelDelta) {
        Collection changedRCs = extensionManager.getChangedReferenceCollections();
        extensionManager.flushChangedReferenceCollections();
        ReferenceCollectionManager.updateReferenceCollections(this, changedRCs);
        final ViewManager vm = ViewAccess.getViewManager(getUniqueName());
        if (vm instanceof ViewManagerImpl) {
            ViewManagerImpl impl = (ViewManagerImpl) vm;
            impl.update(modelDelta);
        }
    }

    /**
     * Teardown order: reference collections are cleared, the platform listener is removed, and
     * ModelSetup drops the model (notifying the platform and removing its cache and views). Only
     * then is the model marked deleted, its providers dropped, its deletion announced, and finally
     * its listeners cleared.
     */
    public void delete() {
        if (!canDelete()) {
			return;
        }
        ReferenceCollectionManager.clearAll(this);
        ModelPlugin.getDefault().getPlatform().removePlatformListener(this);
        ModelSetup.removeModel(this);
		myIsDeleted = true;
        ProvidersMap.remove(this);
        ModelAccess.notifyModelDeleted(this);
        listeners.clear();
    }

    public boolean isDeleted() {
		return myIsDeleted;
    }

	/**
	 * Uses a strict comparison. Example: a value cached at 1000 while setLastUpdateTime ran during
	 * millisecond 1000 sees a stored 1001, so isUpdatePerformedSince(1000) returns true.
	 */
	public boolean isUpdatePerformedSince(long timeToCheck) {
		return timeToCheck < myLastUpdateTime;
	}

	/**
	 * Takes the next millisecond, so that a value cached in the millisecond of the update counts
	 * as older than the update.
	 */
	public void setLastUpdateTime() {
		long now = System.currentTimeMillis();
		// Spins until the clock reads a different value from the one taken at entry, so the call
		// can block for up to one clock tick.
		do {
			myLastUpdateTime = System.currentTimeMillis();
		} while (myLastUpdateTime == now);
	}

	public void setUpdatePerformed(boolean updatePerformed) {
		myUpdatePerformed = updatePerformed;
	}

	public boolean isUpdatePerformed() {
		return myUpdatePerformed;
	}

    // Start PlatformListener interface implementation

    public void providersSetChanged(PlatformEvent event) {
        Diagnostic.trace("update", "nature changed, reregistering providers");
        ProvidersMap.remove(this);
        Iterator i = ProvidersMap.get(this, DeltaTreeProvider.class).allProviders().iterator();
        while (i.hasNext()) {
            Object curProvider = i.next();
            Diagnostic.trace("update", "delta tree provider reinstantiated : " + curProvider);
        }
        DefaultModelDeltaNode delta = new RootModelDeltaNode(this);
        delta.makeTotallyChanged();
		setLastUpdateTime();
        ReferenceCollectionManager.totalUpdate(this);
        fireModelChanged(delta);
        Diagnostic.trace("update", "closing views");
        // close views
        Enumeration views = ViewAccess.getViewManager(getUniqueName()).views();
        while (views.hasMoreElements()) {
            View view = (View) views.nextElement();
            if (view.getReferenceCollection() == null || view.getReferenceCollection().isDeleted()) {
                Diagnostic.trace("update", "disposing : " + view);
                ViewAccess.getViewManager(getUniqueName()).disposeView(view);
            } else {
                Diagnostic.trace("update", "left for update : " + view.getReferenceCollection());
            }
        }
        Diagnostic.trace("update", "updating views");
        // update views
        ViewAccess.getViewManager(getUniqueName()).updateAllViews();
    }

    /**
     * Empty: the model takes no action on undo markers.
     */
    public void undoMarkerStarted() {
    }

    // End

}
