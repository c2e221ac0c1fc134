/*
 * Finds, creates and deletes model elements through static methods. A lookup first consults the
 * per-model ModelCache. On a miss it asks the registered existence providers for the unique name,
 * and if one reports that the element exists, it builds the matching EntityImpl,
 * ReferenceCollectionImpl or ReferenceImpl and puts it in the cache. Delete checks and rename
 * notices are passed to lists of providers or handlers under a CycleWatcher operation watcher; a
 * null watcher signals a re-entrant call, and that call returns early. Rename notices are also
 * remembered in a static map until renameFinished clears it.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.DeleteProvider;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ExistenceProvider;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.extension.ReferenceExistenceProvider;
import com.dranero.selena.model.extension.RenameHandler;

import java.util.HashMap;
import java.util.List;

/**
 * Helper for public classes.
 *
 */
public class Implementation {

	/**
	 * Finds the first ExistenceProvider that reports the element as existing
	 */
	private static ExistenceProvider findApplicableExistenseProvider(Model model, UniqueName modelUIN, UniqueName elementUIN, UniqueName parentUIN, List providers) {
		// Providers are asked in list order, and the first one that reports the element as
		// existing wins. A provider that throws is logged and skipped, and when no provider
		// answers yes the result is null.
		int size = providers.size();
		ExistenceProvider aProvider = null;
		for (int i = 0; i < size; i++) {
			aProvider = (ExistenceProvider)providers.get(i);
			try {
				if (aProvider.exists(elementUIN)) {
					return aProvider;
				}
			}
			catch(Throwable e) {
				ModelPlugin.log(e);
			}
		}
		return null;
	}

	/**
	 * Finds an element for given uniquename
	 */
	static Element findElement(Model model, UniqueName modelUIN, UniqueName elementUIN, UniqueName parentUIN) {
		// A cached element of any kind is returned as it is, before the kind of name is examined.
		Element cachedElement = findInCache(model, elementUIN);
		if (cachedElement != null) {
			return cachedElement;
		}
		// Reference names are resolved by the model itself rather than by the provider lists
		// below.
		if (elementUIN instanceof ReferenceUniqueName) {
			return model.findReference((ReferenceUniqueName)elementUIN);
		}
		
		// Entity providers are tried before reference collection providers. The element built
		// follows the interface of whichever provider answered, and with no provider the result is
		// null.
		List providers = ProvidersMap.get(model, EntityExistenceProvider.class).providers(elementUIN);
		ExistenceProvider aProvider = findApplicableExistenseProvider(model, modelUIN, elementUIN, parentUIN, providers);
		if (aProvider == null) {
			providers = ProvidersMap.get(model, ReferenceCollectionExistenceProvider.class).providers(elementUIN);
			aProvider = findApplicableExistenseProvider(model, modelUIN, elementUIN, parentUIN, providers);
		}
		Entity result = null;
		if (aProvider instanceof EntityExistenceProvider) {
			result = instantiateEntity(model, elementUIN, modelUIN, parentUIN, null);
		}
		else if (aProvider instanceof ReferenceCollectionExistenceProvider) {
			result = instantiateReferenceCollection(model, elementUIN, modelUIN, parentUIN);
		}
		return result;
	}
	

	/**
	 * Finds an entity for given uniquename
	 */
	static Entity findEntity(Model model, UniqueName modelUIN, UniqueName elementUIN, UniqueName parentUIN) {
		if (elementUIN == null) {
			return null;
		}
		// A reference name is not resolved as an entity here. The call is reported on standard
		// output with a stack dump and yields null.
		if (elementUIN instanceof ReferenceUniqueName) {
			System.out.println("ATTENTION: findEntity() for ReferenceUniqueName: " + elementUIN);
			Thread.dumpStack();
			return null;
		}
		Element cachedElement = findInCache(model, elementUIN);
		// A cached element that is not an Entity falls through to the providers, which may build a
		// fresh element for the same name.
		if (cachedElement instanceof Entity) {
			return (Entity)cachedElement;
		}
		
		List providers = ProvidersMap.get(model, EntityExistenceProvider.class).providers(elementUIN);
		ExistenceProvider aProvider = findApplicableExistenseProvider(model, modelUIN, elementUIN, parentUIN, providers);
		if (aProvider == null) {
			providers = ProvidersMap.get(model, ReferenceCollectionExistenceProvider.class).providers(elementUIN);
			aProvider = findApplicableExistenseProvider(model, modelUIN, elementUIN, parentUIN, providers);
		}
		// A reference collection is assigned to this Entity result, so callers of findEntity may
		// receive either kind.
		Entity result = null;
		if (aProvider instanceof ReferenceCollectionExistenceProvider) {
			result = instantiateReferenceCollection(model, elementUIN, modelUIN, parentUIN);
		}
		else if (aProvider instanceof EntityExistenceProvider) {
			result = instantiateEntity(model, elementUIN, modelUIN, parentUIN, null);
		}
		
		return result;
	}
	

	/**
	 * Finds a reference collection for given uniquename
	 */
	static ReferenceCollection findReferenceCollection(Model model, UniqueName modelUIN, UniqueName elementUIN, UniqueName parentUIN) {

		if (elementUIN instanceof ReferenceUniqueName) {
			System.out.println("ATTENTION: findReferenceCollection() for ReferenceUniqueName: " + elementUIN);
			Thread.dumpStack();
			return null;
		}

		Element cachedElement = findInCache(model, elementUIN);
		if (cachedElement instanceof ReferenceCollection) {
			return (ReferenceCollection)cachedElement;
		}
		
		// Only reference collection providers are asked, so a name known only to entity providers
		// yields null.
		List providers = ProvidersMap.get(model, ReferenceCollectionExistenceProvider.class).providers(elementUIN);
		ExistenceProvider aProvider = findApplicableExistenseProvider(model, modelUIN, elementUIN, parentUIN, providers);
		ReferenceCollection result = null;

		if (aProvider != null) {
		    result = instantiateReferenceCollection(model, elementUIN, modelUIN, parentUIN);
		}
		return result;
	}
	
	/**
	 * Looks for a created element in cache
	 */
	static Element findInCache(Model model, UniqueName elementUIN) {
		return ModelCache.getInstance(model).get(elementUIN);
	}
	

	/**
	 * Finds a reference for given reference uniquename
	 */
	static Reference findReference(Model model, ReferenceUniqueName referenceUIN, UniqueName parentCollectionUIN, ReferenceUniqueName containerUIN) {
		// A cached element that is not a Reference is reported with a stack dump, and the
		// providers are then consulted as on a cache miss.
		Element cachedElement = findInCache(model, referenceUIN);
		if (cachedElement != null) {
			if (cachedElement instanceof Reference) {
				return (Reference)cachedElement;
			}
			System.out.println("ATTENTION: Cached element for referenceUIN: " + referenceUIN + " is not a Reference");
			Thread.dumpStack();
		}
		List providers = ProvidersMap.get(model, ReferenceExistenceProvider.class).providers(referenceUIN);
		ExistenceProvider aProvider = findApplicableExistenseProvider(model, model.getUniqueName(), referenceUIN, parentCollectionUIN, providers);
		Reference result = null;

		if (aProvider != null) {
			result = instantiateReference(model, referenceUIN, parentCollectionUIN, containerUIN);
		}
		return result;
	}
	
	/**
	 * Checks if the operation is allowed by all registered and appropriate DeleteProviders.
	 * If one of the providers returns false immediately returns false.
	 */
	public static boolean canDelete(Element element, List providers) {
		// The watcher is sized by the provider count. A null watcher means a check for this
		// element is already running; the check then answers true so the cycle does not block
		// deletion.
		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(element,
				CycleWatcher.ElementWatcher.METHOD_CANDELETE, null, providers.size());
		boolean result = true;

		// If the cycle detected: return result
		if (watcher == null) {
			return result;
		}
		try {
			watcher.lock();
			DeleteProvider aProvider = null;
			int size = providers.size();
			// The loop stops at the first applicable provider that answers false. For providers [A
			// not applicable, B false, C], C is never asked. Providers that do not apply or that
			// throw leave the result unchanged, so with no applicable provider the answer is true.
			for(int i = 0; result && i < size; i++) {
				aProvider = (DeleteProvider)providers.get(i);
				try {
					if (aProvider.isDeleteProviderApplicable(element)) {
						result = aProvider.canDelete(element);
					}
				}
				catch(Throwable e) {
					ModelPlugin.log(e);
				}
			}
		}
		finally {
			// Disposing in finally releases the watcher even when an error escapes the loop.
			watcher.dispose();
		}
		return result;
	}

	
	/**
	 * Deletes the element using the appropriate DeleteProviders
	 */
	public static void delete(Element deletedElement, List providers) {
		// A veto from any provider ends the delete before the model cache or any provider is
		// touched.
		if (!canDelete(deletedElement, providers)) {
			return;
		}
		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(deletedElement,
				CycleWatcher.ElementWatcher.METHOD_DELETE, null, providers.size());
		
		// If the cycle is detected - return
		if (watcher == null) {
			return;
		}
		try {
			watcher.lock();
			DeleteProvider aProvider = null;
			int size = providers.size();
			
			// The instanceof test also excludes null. The model cache is handed the element before
			// any provider runs, so that step happens even if every provider later throws.
			if (deletedElement instanceof Element) {
				Model model = deletedElement.getModel();
				ModelCache.getInstance(model).delete(deletedElement);
			}
			
			// Every applicable provider is asked to delete, in list order. One that throws is
			// logged and the rest still run.
			for(int i = 0; i < size; i++) {
				aProvider = (DeleteProvider)providers.get(i);
				try {
					if (aProvider.isDeleteProviderApplicable(deletedElement)) {
						aProvider.delete(deletedElement);
					}
				}
				catch(Throwable e) {
					ModelPlugin.log(e);
				}
			}
		}
		finally {
			watcher.dispose();
		}
	}
	

	/**
	 * Checks, if the element is reported deleted by all of the appropriate DeleteProviders.
	 * If one of the providers returns false immediately returns false.
	 */
	public static boolean isDeleted(Element element, List providers) {
		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(element,
				CycleWatcher.ElementWatcher.METHOD_ISDELETED, null, providers.size());
		boolean result = true;

		if (watcher == null) {
			return result;
		}
		try {
			watcher.lock();
			DeleteProvider aProvider = null;
			int size = providers.size();
			// Follows the same rule as canDelete: the answer is true unless an applicable provider
			// says false, and also true when a cycle is detected.
			for(int i = 0; result && i < size; i++) {
				aProvider = (DeleteProvider)providers.get(i);
				try {
					if (aProvider.isDeleteProviderApplicable(element)) {
						result = aProvider.isDeleted(element);
					}
				}
				catch(Throwable e) {
					ModelPlugin.log(e);
				}
			}
		}
		finally {
			watcher.dispose();
		}
		return result;
	}
	
	/**
	 * Factory method for entities
	 */
	static Entity instantiateEntity(Model model, UniqueName elementUIN, UniqueName modelUIN, UniqueName parentUIN, String metaClass) {
		// Each factory puts its new element into the model cache, where the find methods look
		// first.
		Entity result = new EntityImpl(elementUIN, modelUIN, parentUIN, metaClass);
		bindElement(model, result);
		return result;
	}
	
	/**
	 * Factory method for reference
	 */
	static Reference instantiateReference(Model model, ReferenceUniqueName elementUIN, UniqueName refCollectionUIN, ReferenceUniqueName containerUIN) {
		Reference result = new ReferenceImpl(elementUIN, model.getUniqueName(), refCollectionUIN, containerUIN);
		bindElement(model, result);
		return result;
	}

	
	/**
	 * Factory method for reference collection
	 */
	static ReferenceCollection instantiateReferenceCollection(Model model, UniqueName elementUIN, UniqueName modelUIN, UniqueName parentUIN) {
		ReferenceCollection refcol = new ReferenceCollectionImpl(model, elementUIN, modelUIN, parentUIN);
		bindElement(model, refcol);
		return refcol;
	}

	/**
	 * Notifies the registered rename handlers about a rename
	 */
	static void handleRename(Model model, UniqueName originalElement, UniqueName renamedElement) {
		// Null names, or a rename to an equal name, are ignored.
		if (originalElement == null || renamedElement == null || originalElement.equals(renamedElement)) {
			return;
		}
		// ourRenames is static and shared by all models. Each original name is handled once until
		// renameFinished clears the map, so reporting the same rename again during handling does
		// not reach the handlers a second time.
		if (ourRenames.containsKey(originalElement)) {
			return;
		}
		// The pair is recorded before the watcher is requested, so a rename cut short by cycle
		// detection still stays recorded until renameFinished.
		ourRenames.put(originalElement, renamedElement);
	
		List renameHandlers = ProvidersMap.get(model, RenameHandler.class).allProviders();
		CycleWatcher.OperationWatcher watcher = CycleWatcher.getInstance().getOperationWatcher(model,
				CycleWatcher.PropertyMapWatcher.METHOD_HANDLE_RENAME, "", renameHandlers.size());

		if (watcher == null) {
			return;
		}
		try {
			RenameHandler aHandler = null;
			for(int i = 0; i < renameHandlers.size(); i++) {
				aHandler = (RenameHandler)renameHandlers.get(i);
				// A handler already locked on this watcher is skipped. Each handler is locked only
				// while its own call runs and is unlocked in finally even if it throws.
				if (!watcher.isLocked(aHandler)) {
					watcher.lock(aHandler);
					try {
						aHandler.handleRename(originalElement, renamedElement);
					}
					catch(Throwable e) {
						ModelPlugin.log(e);
					}
					finally {
						watcher.unlock(aHandler);
					}
				} 
			}
		}
		finally {
			watcher.dispose();
		}
	}
	

	/**
	 * Until this is called, any later rename of an original name already recorded is ignored.
	 */
	static void renameFinished() {
		ourRenames.clear();
	}
	
	/**
	 * Registers the element in the ModelCache
	 */
	private static void bindElement(Model model, Element element) {
		ModelCache.getInstance(model).put(element);
	}
	
	/**
	 * For each model there is a separated implementation object.
	 */
	static Implementation getImplementation(String modelId) {
		// Returns null for a model id that was never added.
		return (Implementation) ourImplementations.get(modelId);
	}
	

	/**
	 * Adding an id again replaces its earlier Implementation.
	 */
	static void addImplementation(String modelId) {
		Implementation impl = new Implementation();
		ourImplementations.put(modelId, impl);
	}
	
	/**
	 * Keeps the map with implementations per model
	 */
	private static HashMap ourImplementations = new HashMap();

	/**
	 * contains the relations oldElementUIN - renamedElementUIN
	 */
	private static HashMap ourRenames = new HashMap();

}
