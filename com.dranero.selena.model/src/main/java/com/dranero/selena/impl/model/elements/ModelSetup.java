/*
 * Singleton ModelAccess implementation that creates unique names and models, keeps the list of
 * live models and forwards commands to the platform, which it loads lazily when first needed. The
 * model list is guarded by synchronizing on the list itself, and readers get a snapshot. The
 * update command updates each model and then tells its ModelCache the update is finished.
 * ModelImpl.delete calls removeModel to drop a model together with its cache and views.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.view.ViewAccessImpl;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.ModelAccess;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.DeltaTreeProvider;
import com.dranero.selena.model.platform.Platform;
import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Realization of methods of ModelAccess.
 *
 */
public class ModelSetup extends ModelAccess {
    private static ModelSetup ourInstance = null;
    private Runnable updateCommand = new Runnable() {
        // For each model, the cache is told the update is finished only after that model's update
        // returns.
        public void run() {
            Enumeration modelObjects = ModelAccess.models();
            while (modelObjects.hasMoreElements()) {
                ModelImpl curModel = (ModelImpl) modelObjects.nextElement();
                curModel.update();

                // inform cache that update is finished
                ModelCache cache = ModelCache.getInstance(curModel);
                cache.updateFinished();
            }
        }
    };
    private ArrayList myModels = new ArrayList();

    private static Platform ourPlatform;

    protected ReferenceUniqueName createReferenceUniqueNameObject(UniqueName referenceUniqueName,
            UniqueName entityUniqueName) {
        return new ReferenceUniqueNameImpl(referenceUniqueName, entityUniqueName);
    }

    protected UniqueName createUniqueNameObject(String domain, String subdomain, String location,
        String name, String[] parameters) {
        return new UniqueNameImpl(domain, subdomain, location, name, parameters);
    }

    /**
     * A null string gives null instead of a name object.
     */
    protected UniqueName createUniqueNameObject(String uniqueName) {
        if (uniqueName == null) {
            return null;
        }
        return new UniqueNameImpl(uniqueName);
    }

    /**
     * Created lazily without locking; execute installs this instance as the ModelAccess
     * implementation.
     */
    static ModelSetup getInstance() {
        if (ourInstance == null) {
            ourInstance = new ModelSetup();
        }
        return ourInstance;
    }

    private ModelSetup() {
    }

    /**
     * Caches the platform in a static field. While ModelPlugin returns null, each call tries
     * again.
     */
    private void loadPlatform() {
        if (ourPlatform == null) {
            ourPlatform = ModelPlugin.getDefault().getPlatform();
        }
    }

	public static void execute() {
		setImplementation(getInstance());
	}

	/**
	 * Order of steps: the platform is loaded, the model is constructed (registering itself as a
	 * platform listener), added to the list and announced to the platform. Its delta tree
	 * providers are then fetched so they can register their listeners before the first update.
	 */
	protected Model createModelObject(UniqueName modelUin) {
        loadPlatform();
        ModelImpl result = new ModelImpl(modelUin);
        synchronized (myModels) {
            myModels.add(result);
        }
        ModelPlugin.getDefault().getPlatform().modelCreated(result);
        // initialize providers to register listeners
        ProvidersMap.get(result, DeltaTreeProvider.class).providers(modelUin);
		return result;
	}

    /**
     * Enumerates a copy taken under the lock, so models added or removed while the caller iterates
     * do not affect the enumeration.
     */
    protected Enumeration modelObjects() {
        loadPlatform();
        ArrayList copy = null;
        synchronized (myModels) {
            copy = (ArrayList) myModels.clone();
        }
        Enumeration result = Collections.enumeration(copy);
        return result == null ? EmptyEnumeration.getEnumeration() : result;
    }

    /**
     * Both command methods load the platform and forward to it. The method below uses the
     * platform's deferred variant.
     */
    protected void runCommandObject(Runnable command, String id) {
        loadPlatform();
        ourPlatform.runCommand(command, id);
    }

    protected void runCommandObjectLater(Runnable command, String id) {
        loadPlatform();
        ourPlatform.runCommandLater(command, id);
    }

    /**
     * Casts the installed implementation to ModelSetup, so execute must already have run. Under
     * the list lock, the platform is told first, then the model leaves the list, its cache is
     * dropped and its views are removed.
     */
    static void removeModel(Model model) {
        ModelSetup impl = (ModelSetup) ModelAccess.implementation;
        synchronized (impl.myModels) {
            ourPlatform.modelDeleted(model);
            impl.myModels.remove(model);
            ModelCache.removeCache(model);

            ViewAccessImpl.modelRemoved(model.getUniqueName());
        }
    }

    /**
     * Membership test under the same lock used by removeModel and createModelObject.
     */
    static boolean hasModel(Model model) {
        ModelSetup impl = (ModelSetup) ModelAccess.implementation;
        synchronized (impl.myModels) {
            return impl.myModels.contains(model);
        }
    }

    /**
     * Returns the one shared update runnable held by this instance.
     */
    Runnable getUpdateCommand() {
        return updateCommand;
    }
}
