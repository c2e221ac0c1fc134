/*
 * Carries out the reference-container operations for a host element by delegating to the reference
 * providers registered under the host's unique name. Each public operation first gets an operation
 * watcher from the cycle watcher, sized to the number of providers. When no watcher is granted,
 * the operation gives up at once with false, null or an empty enumeration. Provider exceptions are
 * logged and treated as "no answer", so the loop goes on to the next provider. Names of new or
 * listed references are turned into Reference objects through the instantiator supplied by the
 * host.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.CompositeReferenceUniqueNameEnumeration;
import com.dranero.selena.impl.model.enum_.ReferenceEnumerationImpl;
import com.dranero.selena.impl.model.enum_.ReferenceInstantiator;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.enum_.ReferenceUniqueNameEnumeration;
import com.dranero.selena.model.extension.ReferenceProvider;
import com.dranero.selena.model.util.Assert;
import com.dranero.selena.model.util.EmptyEnumeration;

import java.util.List;

public class ReferenceContainerImpl
	implements ReferenceContainer {
	// /////////////////////////////////////////////////////////
	// constructor
	// /////////////////////////////////////////////////////////

	public ReferenceContainerImpl(ElementImpl host,
		ReferenceInstantiator referenceInstantiator) {
		// The host must itself be a ReferenceContainer, because getHostReferenceContainer casts it
		// and passes it to every provider.
		Assert.isLegal(host instanceof ReferenceContainer);
		myHost = host;
		myReferenceInstantiator = referenceInstantiator;
	}

	private ReferenceContainer getHostReferenceContainer() {
		return (ReferenceContainer) getHost();
	}

	// nearly Model boundary methods
	public boolean canAddReference(Entity entity, Reference template) {
		ModelMetrics.start("canAddReference");
		boolean result = false;
		
		List providers = getReferenceProviders();
		CycleWatcher.OperationWatcher ow = CycleWatcher
		.getInstance()
		.getOperationWatcher(
			this, 
			CycleWatcher.ReferenceCollectionWatcher.METHOD_CANADDREFERENCE, 
			null, 
			providers.size());
		// The metrics timer is stopped on this early return as well, so each start has a matching
		// stop.
		if (ow == null){
			ModelMetrics.stop("canAddReference");
			return result; // lock for entity, provider can't be obtained, assume can't add reference
		}
		ow.lock();

		try {
			int size = providers.size();
			ReferenceProvider provider = null;

			for (int i = 0; !result && i < size; i++) {
				provider = (ReferenceProvider) providers.get(i);
				try {
					if (provider.isReferenceProviderApplicable
						(getHostReferenceContainer()))
							result =
								provider.canAddReference
									(getHostReferenceContainer(), template, entity);
				} catch (Throwable error) {
					ModelPlugin.log(error);
				}
			}
		} finally {
			ow.dispose();
		}
		ModelMetrics.stop("canAddReference");
		return result;
	}

	// nearly Model boundary method
	public Reference addReference(Entity entity, Reference template) {
		ModelMetrics.start("addReference");
		Reference result = null;

		List providers = getReferenceProviders();
		CycleWatcher.OperationWatcher ow = CycleWatcher
		.getInstance()
		.getOperationWatcher(
			this, 
			CycleWatcher.ReferenceCollectionWatcher.METHOD_ADDREFERENCE, 
			null, 
			providers.size());
		if (ow == null){
			ModelMetrics.stop("addReference");
			return result; // lock for entity, provider can't be obtained, assume can't add reference
		}
		ow.lock();

		try {
			ReferenceUniqueName uin =
				createChildReferenceUin(providers, entity, template);
			// Returns null when no provider produced a name; otherwise the host's instantiator
			// resolves the name into a Reference.
			result =
				(uin == null) ? null : myReferenceInstantiator.instantiateReference(uin);
		} finally {
			ow.dispose();
			ModelMetrics.stop("addReference");
		}
		return result;
	}

	// called from addReference
	private ReferenceUniqueName createChildReferenceUin(List providers,
		Entity entity, Reference template) {
		ReferenceUniqueName result = null;

		CycleWatcher.OperationWatcher ow = CycleWatcher
		.getInstance()
		.getOperationWatcher(
			this, 
			CycleWatcher.ReferenceCollectionWatcher.METHOD_CREATECHILDREFERENCEUIN, 
			null, 
			providers.size());
		if (ow == null)
			return result; // lock for entity can't be obtained, assume can't add reference
		ow.lock();

		try {
			int size = providers.size();
			ReferenceProvider provider = null;

			for (int i = 0; result == null && i < size; i++) {
				provider = (ReferenceProvider) providers.get(i);
				try {
					if (provider.isReferenceProviderApplicable
						(getHostReferenceContainer()) &&
						provider.canAddReference
							(getHostReferenceContainer(), template, entity))
						result =
							provider.addReference
								(getHostReferenceContainer(), template, entity);
				} catch (Throwable error) {
					ModelPlugin.log(error);
				}
			}
		} finally {
			ow.dispose();
		}
		return result;
	}

	// nearly Model boundary method
	public ReferenceEnumeration references() {
		ModelMetrics.start("references");
		List providers = getReferenceProviders();
		
		CycleWatcher.OperationWatcher ow = CycleWatcher
		.getInstance()
		.getOperationWatcher(
			this, 
			CycleWatcher.ReferenceCollectionWatcher.METHOD_REFERENCES, 
			null, 
			providers.size());
		if (ow == null){
			ModelMetrics.stop("references");
			return EmptyEnumeration.getReferenceEnumeration(); // lock for entity can't be obtained
		}

		ReferenceEnumeration result = null;

		try {
			ReferenceUniqueNameEnumeration uens = 
				references(providers, ow);
			result = new ReferenceEnumerationImpl(uens, myReferenceInstantiator);
		} finally {
			ow.dispose();
		}
		ModelMetrics.stop("references");
		return result;
	}

	// called from references
	private ReferenceUniqueNameEnumeration references(List providers, CycleWatcher.OperationWatcher ow) {
		CompositeReferenceUniqueNameEnumeration result = null;

		try{
			int size = providers.size();
			ReferenceProvider provider = null;
	
			for (int i = 0; i < size; i++) {
				provider = (ReferenceProvider) providers.get(i);
				if (ow.isLocked(provider))
					continue;
				
				ow.lock(provider);
				try {
					if (provider.isReferenceProviderApplicable(getHostReferenceContainer())) {
						if (result == null)
							result = new CompositeReferenceUniqueNameEnumeration();
						result.add(provider.references(getHostReferenceContainer()));
					}
				} catch (Throwable error) {
					ModelPlugin.log(error);
				} finally {
					ow.unlock(provider);
				}
			}
		} finally {
			ow.dispose();
		}

		return result == null ? EmptyEnumeration.getReferenceUniqueNameEnumeration() : result;
	}

	//////////////////////////////////////////////////////////
	// instance variables
	//////////////////////////////////////////////////////////
	private ElementImpl myHost;
	private ReferenceInstantiator myReferenceInstantiator;
	
	//////////////////////////////////////////////////////////
	// service methods
	//////////////////////////////////////////////////////////
	private ElementImpl getHost() {
		return myHost;
	}

	/**
	 * Providers are chosen by the host's unique name within the host's model.
	 */
	protected List getReferenceProviders() {
		return ProvidersMap.get(getHost().getModel(),
										   ReferenceProvider.class).providers(getHost().getUniqueName());
	}
}
