/*
 * A concrete reference element: it points at one entity and can itself hold child references. The
 * entity is resolved once, at construction, from the referenced name inside the reference's unique
 * name. Child-reference operations are passed to an inner ReferenceContainerImpl. That container
 * builds children through an instantiator naming this reference as their container. The parent
 * container is either given at construction or found later through ReferenceParentProvider
 * instances, then cached.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.ReferenceInstantiator;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ReferenceEnumeration;
import com.dranero.selena.model.extension.ReferenceParentProvider;

import java.util.List;

public class ReferenceImpl extends ElementImpl
	implements Reference {
	// /////////////////////////////////////////////////////////
	// instance variables
	// /////////////////////////////////////////////////////////		
	private Entity myEntityInstance;
	private ReferenceContainerImpl myReferenceContainer;
	private ReferenceContainer myParentContainer;
		
	// Lets the contained ReferenceContainerImpl instantiate child references
	// that have this reference as their container.
	private final ReferenceInstantiator myReferenceInstantiator = new ReferenceInstantiator() {
		// Resolves a child name within this reference's model, passing the parent's name (or null
		// when there is no parent) and this reference's own name as the container name.
		public Reference instantiateReference(
			ReferenceUniqueName referenceUin) {
			Model model = getModel();
	
			UniqueName uniqueParentUinInstance = (getParent() == null) ? null : getParent().getUniqueName();
			return Implementation.findReference(model, referenceUin, uniqueParentUinInstance, (ReferenceUniqueName)ReferenceImpl.this.getUniqueName());
		}
	};
	
	// /////////////////////////////////////////////////////////
	// constructor
	// /////////////////////////////////////////////////////////
	public ReferenceImpl(
		ReferenceUniqueName referenceUin,
		UniqueName modelUin,
		UniqueName creationSessionUin,
		ReferenceUniqueName containerUin) {
		super(referenceUin, modelUin, creationSessionUin);
		// When no container name is given, the container is left unset, and getReferenceContainer
		// resolves it on demand.
		if (containerUin != null)
			myParentContainer = this.getModel().findReference(containerUin);
		myReferenceContainer = new ReferenceContainerImpl(this, myReferenceInstantiator);
		myEntityInstance = getModel().findEntity(referenceUin.getReferencedUniqueName());
	}
	// /////////////////////////////////////////////////////////
	// Reference API
	// /////////////////////////////////////////////////////////
	public Entity getEntity() {
		return myEntityInstance;
	}
	
	/**
	 * Returns the cached container when there is one. Otherwise it asks the parent providers in
	 * order until one returns a container name, looks that name up in the model and caches the
	 * result. When no provider answers, it falls back to the parent if that is a
	 * ReferenceCollection. This fallback is not cached, so it is worked out again on each call.
	 * When no watcher is granted, it returns null.
	 */
	public ReferenceContainer getReferenceContainer() {
		ModelMetrics.start("getReferenceContainer");
		if (myParentContainer != null){
			ModelMetrics.stop("getReferenceContainer");
			return myParentContainer;
		}
		
		ReferenceContainer result = null;
		ReferenceUniqueName containerUin = null;

		List providers = getReferenceParentProviders();
		CycleWatcher.OperationWatcher ow = CycleWatcher
			.getInstance()
			.getOperationWatcher(
				this, 
				CycleWatcher.ReferenceWatcher.METHOD_GETREFERENCECONTAINER, 
				null, 
				providers.size());
		if (ow == null){
			ModelMetrics.stop("getReferenceContainer");
			return null; // lock for entity can't be obtained
		}

		try {
			ow.lock();

			ReferenceParentProvider provider = null;
			for (int i = 0, size = providers.size(); containerUin == null && i < size; i++) {
				provider = (ReferenceParentProvider) providers.get(i);
				containerUin = provider.getReferenceContainerUniqueName(this);
			}
		} finally {
			ow.dispose();
		}
			
		if (containerUin != null){
			myParentContainer = getModel().findReference(containerUin);
			ModelMetrics.stop("getReferenceContainer");
			return myParentContainer;
		}
		else {
			ModelMetrics.stop("getReferenceContainer");
			return (getParent() instanceof ReferenceCollection) ? (ReferenceCollection) getParent() : null;
		}
	}

	// /////////////////////////////////////////////////////////
	// ReferenceContainer API
	// /////////////////////////////////////////////////////////
	public Reference addReference(Entity entity, Reference template) {
		return myReferenceContainer.addReference(entity, template);
	}
	
	public boolean canAddReference(Entity entity, Reference template) {
		return myReferenceContainer.canAddReference(entity, template);
	}

	public ReferenceEnumeration references() {
		return myReferenceContainer.references();
	}

	// /////////////////////////////////////////////////////////
	// ElementImpl methods
	// /////////////////////////////////////////////////////////
	public String toString() {
		// Gives "r[<reference name>]:<entity name>", or ends in "NULL" when no entity was
		// resolved.
		if (getEntity() != null)
			return "r["+getUniqueName()+"]:"+getEntity().getUniqueName();
		return "r["+getUniqueName()+"]:NULL";
	}
	
	
	///////////////////////////////////////////////
	// service methods
	///////////////////////////////////////////////
	protected List getReferenceParentProviders() {
		return ProvidersMap.get(getModel(), ReferenceParentProvider.class).providers(getUniqueName());
	}
}
