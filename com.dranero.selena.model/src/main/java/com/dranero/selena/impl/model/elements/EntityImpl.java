/*
 * Implements a model entity by handing each operation to extension providers that ProvidersMap
 * lists for the model and for this element's unique name. Each public operation follows the same
 * pattern. It collects the providers and asks CycleWatcher for an operation watcher keyed on this
 * element, a method id, an argument string and the provider count. If the watcher is null, it
 * returns a neutral value. Otherwise it locks, loops over the providers, logs and swallows
 * anything a provider throws, and disposes the watcher in a finally block. The can* queries stop
 * at the first provider that answers true, while the actions run every applicable provider that
 * accepts. Link and child-entity operations first run constraint providers, which record the last
 * violation through setLastConstraintDescription.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.impl.model.enum_.ChildrenEnumeration;
import com.dranero.selena.impl.model.enum_.CompositeStringEnumeration;
import com.dranero.selena.impl.model.enum_.CompositeUniqueNameEnumeration;
import com.dranero.selena.model.elements.CopyUniqueName;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Participant;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.ElementEnumeration;
import com.dranero.selena.model.enum_.EntityEnumeration;
import com.dranero.selena.model.enum_.ParticipantEnumeration;
import com.dranero.selena.model.enum_.ReferenceCollectionEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;
import com.dranero.selena.model.extension.ChildReferenceCollectionProvider;
import com.dranero.selena.model.extension.ChildrenProvider;
import com.dranero.selena.model.extension.ConstraintsViolationException;
import com.dranero.selena.model.extension.CopyProvider;
import com.dranero.selena.model.extension.CutProvider;
import com.dranero.selena.model.extension.EntityExistenceProvider;
import com.dranero.selena.model.extension.ExistenceConstraintsProvider;
import com.dranero.selena.model.extension.ExistenceProviderEx;
import com.dranero.selena.model.extension.LinkConstraintsProvider;
import com.dranero.selena.model.extension.LinkProvider;
import com.dranero.selena.model.extension.LinkProviderEx;
import com.dranero.selena.model.extension.PasteProvider;
import com.dranero.selena.model.extension.ReferenceCollectionExistenceProvider;
import com.dranero.selena.model.util.EmptyEnumeration;
import com.dranero.selena.model.util.EnumerationConverter;
import com.dranero.selena.model.util.ParticipantAdapter;
import com.dranero.selena.model.util.enum_.SequenceEnumeration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class EntityImpl extends ElementImpl implements Entity {

	/**
	 * Turns a child unique name into an element for childEntities. The model cache is tried first,
	 * so an entity that is already loaded is reused. On a cache miss, a new entity is instantiated
	 * with this entity as parent and a null metaclass.
	 */
	private ChildrenEnumeration.Instantiator entityInstantiator = new ChildrenEnumeration.Instantiator() {
		public Element findElement(UniqueName uin) {
			Model model = getModel();
			Element result = Implementation.findInCache(model, uin);
			if (result != null) {
				return result;
			} else {
				return Implementation.instantiateEntity(model, uin, model.getUniqueName(), getUniqueName(), null);
			}
		}
	};
	
	/**
	 * Turns a child unique name into a reference collection for childReferenceCollections, looked
	 * up with this entity as its parent.
	 */
	private ChildrenEnumeration.Instantiator collectionInstantiator = new ChildrenEnumeration.Instantiator() {
		public Element findElement(UniqueName uin) {
			Model model = getModel();
			return Implementation.findReferenceCollection(model, getModelUin(), uin, getUniqueName());
		}
	};
	
	private ChildrenEnumeration.Instantiator participantInstantiator = new ChildrenEnumeration.Instantiator() {
		public Element findElement(UniqueName uin) {
			Model model = getModel();
			return Implementation.findEntity(model, getModelUin(), uin, null);
		}
	};
	
	private static Entity myDefaultTemplateEntity = null;
	/**
	 * Shared by all instances across all models and created on first use by
	 * getDefaultTemplateReferenceCollection; it stands in whenever a caller passes a null
	 * reference collection template.
	 */
	private static ReferenceCollection myDefaultTemplateReferenceCollection = null;


	/**
	 * Constructor for EntityImpl.
	 * 
	 * @param uniqueName
	 * @param modelUin
	 * @param parentUin
	 */
	public EntityImpl(UniqueName uniqueName, UniqueName modelUin, UniqueName parentUin) {
		super(uniqueName, modelUin, parentUin);
	}

	/**
	 * Constructor for EntityImpl.
	 * 
	 * @param uniqueName
	 * @param modelUin
	 * @param parentUin
	 * @param initialShapeType
	 */
	public EntityImpl(UniqueName uniqueName, UniqueName modelUin, UniqueName parentUin, String initialShapeType) {
		super(uniqueName, modelUin, parentUin, initialShapeType);
	}

	// ///////////////////////////////////////////////////////////////////////////////
	//
	// API that is implemented in this class
	//
	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * @see com.dranero.selena.model.elements.Entity#copy()
	 */
	public Entity copy() {
		// Providers registered for this unique name only, not the global list.
		List providers = getCopyProviders();
		// The watcher carries METHOD_COPY, no argument and the provider count; a null watcher
		// makes copy return null without calling any provider.
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.ElementWatcher.METHOD_COPY, null, providers.size());
		if (operationWatcher == null) {
			return null;
		}
		// Every provider gets the same target name built from this element's name and the model
		// name with the cut flag false, so all of them contribute to one copy that is looked up
		// afterwards.
		CopyUniqueName targetUin = new CopyUniqueNameImpl(getUniqueName(), getModel().getUniqueName(), false);
		try {
			operationWatcher.lock();
			CopyProvider provider = null;
			for (int i = 0, size = providers.size(); i < size; i++) {
				provider = (CopyProvider) providers.get(i);
				try {
					// Unlike canCopy, which stops at the first yes, every provider that is
					// applicable and agrees is asked to copy.
					if (provider.isCopyProviderApplicable(this) && provider.canCopy(this)) {
						provider.copy(this, targetUin);
					}
				} catch (Throwable t) {
					// A failing provider is only logged, so the remaining providers still run.
					ModelPlugin.log(t);
				}
			}
		} finally {
			// Disposed in finally so the watcher is released even if a cast or lookup outside the
			// inner try throws.
			operationWatcher.dispose();
		}
		// The copy is found by the shared target name; if no provider created it, this returns
		// null.
		return getModel().findEntity(targetUin);
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#cut()
	 */
	public Entity cut() {
		// canCut runs first with its own watcher, which is disposed before the cut watcher below
		// is taken.
		if (!canCut()) {
			return null;
		}
		List providers = getCutProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.ElementWatcher.METHOD_CUT, null, providers.size());
		if (operationWatcher == null) {
			return null;
		}
		// The cut flag is true here; paste later checks isCutUniqueName on such a name to call
		// handleRename from the original name to the pasted one.
		CopyUniqueName targetUin = new CopyUniqueNameImpl(getUniqueName(), getModel().getUniqueName(), true);
		try {
			operationWatcher.lock();
			CutProvider provider = null;
			for (int i = 0, size = providers.size(); i < size; i++) {
				provider = (CutProvider) providers.get(i);
				try {
					if (provider.isCutProviderApplicable(this) && provider.canCut(this)) {
						provider.cut(this, targetUin);
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		// This element is dropped from the model cache only when the cut result exists; if no
		// provider produced it, this element stays cached and null is returned.
		Entity result = getModel().findEntity(targetUin);
		if (result != null) {
			// remove this element from the cache
			ModelCache.getInstance(getModel()).delete(this);
		}
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#canCut()
	 */
	public boolean canCut() {
		List providers = getCutProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.ElementWatcher.METHOD_CANCUT, null, providers.size());
		if (operationWatcher == null) {
			return false;
		}
		boolean result = false;
		try {
			operationWatcher.lock();
			CutProvider provider = null;
			// The !result condition ends the loop at the first provider that answers true. For
			// example, with A not applicable, B answering false and C answering true, A is
			// skipped, B leaves result false, C sets it true, and any later provider is never
			// asked.
			for (int i = 0, size = providers.size(); !result && i < size; i++) {
				provider = (CutProvider) providers.get(i);
				try {
					if (provider.isCutProviderApplicable(this)) {
						result = provider.canCut(this);
					}
				} catch (Throwable t) {
					// An exception leaves result as it was, so a throwing provider counts as a no.
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#canCopy()
	 */
	public boolean canCopy() {
		List providers = getCopyProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.ElementWatcher.METHOD_CANCOPY, null, providers.size());
		if (operationWatcher == null) {
			return false;
		}
		boolean result = false;
		try {
			operationWatcher.lock();
			CopyProvider provider = null;
			// Same first-yes rule as canCut: non-applicable providers are skipped, and the loop
			// ends as soon as one provider allows the copy.
			for (int i = 0, size = providers.size(); !result && i < size; i++) {
				provider = (CopyProvider) providers.get(i);
				try {
					if (provider.isCopyProviderApplicable(this)) {
						result = provider.canCopy(this);
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#participants(String)
	 */
	public ElementEnumeration participants(String role) {
		// A set, so an element reached through several participant entries appears once; the order
		// of the returned enumeration therefore follows HashSet iteration.
		Collection elements = new HashSet();
		ParticipantEnumeration e = allParticipants();
		while (e.hasMoreElements()) {
			Participant participant = e.next();
			// A null role accepts participants of every role; otherwise only exact role matches
			// are kept.
			if (role != null && !role.equals(participant.getRole())) {
				continue;
			}
			// Each participant name is resolved through the model; names that cannot be found are
			// traced and left out rather than returned as null.
			Element element = getModel().findEntity(participant.getUniqueName());
			if (element != null) {
				elements.add(element);
			} else {
				// log information about the error
				Diagnostic.trace("LinkParticipants", "Getting link participants with role: " + role + ". " + "Unable to find model element by the unique name: " + participant.getUniqueName());
			}
		}
		return EnumerationConverter.toElementEnumeration(elements.iterator());
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#participantRoles()
	 */
	public StringEnumeration participantRoles() {
		ModelMetrics.start("roles");
        // Plain link providers come first, followed by the extended ones, and all are used through
        // the LinkProvider type by the cast below.
        List providers = new ArrayList(getLinkProviders());
        providers.addAll(getLinkExProviders());
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_PARTICIPANTROLES, null, providers.size());
		if (operationWatcher == null) {
			// Metrics are stopped on the early return too, so each start has a matching stop.
			ModelMetrics.stop("roles");
			return EmptyEnumeration.getStringEnumeration();
		}
		CompositeStringEnumeration result = null;
		try {
			for (int i = 0, size = providers.size(); i < size; ++i) {
				LinkProvider provider = (LinkProvider) providers.get(i);
				// Locking happens per provider, not on the whole watcher; a provider already
				// locked on this watcher is skipped, so it is not asked again while it is still
				// producing its own answer.
				if (operationWatcher.isLocked(provider)) {
					continue;
				}
				operationWatcher.lock(provider);
				try {
					if (provider.isLinkProviderApplicable(this)) {
						// The composite is created only when some provider applies; with none, the
						// shared empty string enumeration is returned instead.
						if (result == null) {
							result = new CompositeStringEnumeration();
						}
						result.add(provider.participantRoles(this));
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				} finally {
					// Unlocked in finally so the provider can be used again even after it threw.
					operationWatcher.unlock(provider);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		ModelMetrics.stop("roles");
		return result == null ? EmptyEnumeration.getStringEnumeration() : result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#setParticipant(String, Element, Element)
	 */
	public void setParticipant(String role, Element oldParticipant, Element newParticipant) {
        ModelMetrics.start("setParticipant");
        List providers = new ArrayList(getLinkProviders());
        providers.addAll(getLinkExProviders());
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_SETPARTICIPANT, role, providers.size());
		if (operationWatcher == null) {
			ModelMetrics.stop("setParticipant");
			return;
		}
		try {
			operationWatcher.lock();
			// providers are skipped when constraints are violated
			if (checkParticipant(role, oldParticipant, newParticipant)) {
				LinkProvider provider = null;
				for (int i = 0, size = providers.size(); i < size; ++i) {
					provider = (LinkProvider) providers.get(i);
					try {
						// Reached only when every link constraint passed; each applicable provider
						// that accepts the change performs it, so several providers may act on one
						// call.
						if (provider.isLinkProviderApplicable(this) && provider.canSetParticipant(this, role, oldParticipant, newParticipant)) {
							provider.setParticipant(this, role, oldParticipant, newParticipant);
						}
					} catch (Throwable t) {
						ModelPlugin.log(t);
					}
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		ModelMetrics.stop("setParticipant");
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#setParticipant(Element, String, String)
	 */
	public void setParticipant(Element participant, String oldRole, String newRole) {
        ModelMetrics.start("setParticipant1");
        List providers = new ArrayList(getLinkProviders());
        providers.addAll(getLinkExProviders());
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_SETPARTICIPANT, oldRole + '\0' + newRole, providers.size());
		if (operationWatcher == null) {
			ModelMetrics.stop("setParticipant1");
			return;
		}
		try {
			operationWatcher.lock();
			// providers are skipped when constraints are violated
			if (checkParticipant(participant, oldRole, newRole)) {
				LinkProvider provider = null;
				for (int i = 0, size = providers.size(); i < size; ++i) {
					provider = (LinkProvider) providers.get(i);
					try {
						if (provider.isLinkProviderApplicable(this) && provider.canSetParticipant(this, participant, oldRole, newRole)) {
							provider.setParticipant(this, participant, oldRole, newRole);
						}
					} catch (Throwable t) {
						ModelPlugin.log(t);
					}
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		ModelMetrics.stop("setParticipant1");
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#canSetParticipant(Element, String, String)
	 */
	public boolean canSetParticipant(Element participant, String oldRole, String newRole) {
        ModelMetrics.start("canSetParticipant");
        // Starts false, so a refused watcher, a constraint violation or no agreeing provider all
        // give false.
        boolean result = false;
        List providers = new ArrayList(getLinkProviders());
        providers.addAll(getLinkExProviders());
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.EntityWatcher.METHOD_CANSETPARTICIPANT,
				oldRole + '\0' + newRole, 
				providers.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("canSetParticipant");
            return result;
		}
		try {
			operationWatcher.lock();
			// result stays false when constraints are violated
			if (checkParticipant(participant, oldRole, newRole)) {
				LinkProvider provider = null;
				// The first provider that answers true ends the loop; later providers are not
				// asked.
				for (int i = 0, size = providers.size(); !result && i < size; ++i) {
					provider = (LinkProvider) providers.get(i);
					try {
						if (provider.isLinkProviderApplicable(this)) {
							result = provider.canSetParticipant(this, participant, oldRole, newRole);
						}
					} catch (Throwable t) {
						ModelPlugin.log(t);
					}
				}
			}
		} finally {
			operationWatcher.dispose();
        }
        ModelMetrics.stop("canSetParticipant");
        return result;
    }

	/**
	 * @see com.dranero.selena.model.elements.Entity#canSetParticipant(String, Element, Element)
	 */
	public boolean canSetParticipant(String role, Element oldParticipant, Element newParticipant) {
        ModelMetrics.start("canSetParticipant1");
        // Same shape as the other overload, but the constraint check and the providers receive the
        // role with the old and new participants.
        boolean result = false;
		List providers = new ArrayList(getLinkProviders());
        providers.addAll(getLinkExProviders());
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CANSETPARTICIPANT,
				role,
				providers.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("canSetParticipant1");
            return result;
		}
		try {
			operationWatcher.lock();
			// result stays false when constraints are violated
			if (checkParticipant(role, oldParticipant, newParticipant)) {
				LinkProvider provider = null;
				for (int i = 0, size = providers.size(); !result && i < size; ++i) {
					provider = (LinkProvider) providers.get(i);
					try {
						if (provider.isLinkProviderApplicable(this)) {
							result = provider.canSetParticipant(this, role, oldParticipant, newParticipant);
						}
					} catch (Throwable t) {
						ModelPlugin.log(t);
					}
				}
			}
		} finally {
			operationWatcher.dispose();
        }
        ModelMetrics.stop("canSetParticipant1");
        return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#children()
	 */
	public EntityEnumeration children() {
		ModelMetrics.start("children");
		// Both child lists are collected immediately, each under its own watcher, and the
		// reference collections follow all child entities in the combined enumeration.
		Enumeration entityChildren = childEntities();
		Enumeration rcChildren = childReferenceCollections();
		Enumeration children = new SequenceEnumeration(entityChildren, rcChildren);
		ModelMetrics.stop("children");
		return EnumerationConverter.toEntityEnumeration(children);
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#childEntities()
	 */
	public EntityEnumeration childEntities() {
		ModelMetrics.start("childEntities");
		List providers = getChildrenProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CHILDENTITIES, null, providers.size());
		if (operationWatcher == null) {
			ModelMetrics.stop("childEntities");
			return EmptyEnumeration.getEntityEnumeration();
		}
		EntityEnumeration result;
		try {
			// The children helper gathers the unique names from every applicable children
			// provider.
			UniqueNameEnumeration uins = children(providers, operationWatcher);
			// The names are paired with entityInstantiator, which resolves each one through the
			// cache or by instantiation; the watcher is already disposed when the caller reads
			// this enumeration.
			result = ChildrenEnumeration.createChildEntitiesEnumeration(uins, entityInstantiator);
		} finally {
			operationWatcher.dispose();
		}
		ModelMetrics.stop("childEntities");
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#childReferenceCollections()
	 */
	public ReferenceCollectionEnumeration childReferenceCollections() {
		ModelMetrics.start("childRC");
		List providers = getChildReferenceCollectionProviders();
		// Uses its own method id, so collecting reference collections and collecting child
		// entities do not share a watcher key.
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_REFERENCECOLLECTIONS, null, providers.size());
		if (operationWatcher == null) {
			ModelMetrics.stop("childRC");
			return EmptyEnumeration.getReferenceCollectionEnumeration();
		}
		ReferenceCollectionEnumeration result;
		try {
			UniqueNameEnumeration uins = children(providers, operationWatcher);
			result = ChildrenEnumeration.createChildReferenceCollectionsEnumeration(uins, collectionInstantiator);
		} finally {
			operationWatcher.dispose();
		}
		ModelMetrics.stop("childRC");
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#createChildEntity(String, Entity)
	 */
	public Entity createChildEntity(String metaclass, Entity template) {
		ModelMetrics.start("createChildEntity");
		// Existence providers are narrowed to the metaclass, while constraint providers are the
		// global list for the model rather than the ones for this name.
		List existenceProviders = getEntityExistenceProviders(metaclass);
		List constraintsProviders = getAllExistenceConstraintsProviders();
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CREATECHILDENTITY, metaclass, existenceProviders.size());
		if (operationWatcher == null) {
			ModelMetrics.stop("createChildEntity");
			return null;
		}
		try {
			operationWatcher.lock();
			UniqueName targetUin = null;
			// Constraints run before any name is created; a single violation keeps targetUin null,
			// so the method returns null and the violation text stays available.
			if (checkConstraintsForChildEntity(constraintsProviders, metaclass, template)) {
				// This helper takes a second, nested watcher under METHOD_CREATECHILDUIN while
				// this one is still locked.
				targetUin = createChildEntityUin(existenceProviders, metaclass, template);
			}
			// The new entity is instantiated with this entity as parent and the model's unique
			// name.
			return targetUin != null ? instantiateEntity(targetUin) : null;
		} finally {
			operationWatcher.dispose();
			// Stopping metrics in finally covers both the normal return and an exception.
			ModelMetrics.stop("createChildEntity");
		}
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#createChildReferenceCollection(String, ReferenceCollection)
	 */
	public ReferenceCollection createChildReferenceCollection(String metaclass, ReferenceCollection template) {
        ModelMetrics.start("createChildRC");
		// No constraint providers are consulted here, unlike createChildEntity.
		List providers = getRCExistenceProviders(metaclass);
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CREATECHILDREFERENCECOLLECTION, metaclass, providers.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("createChildRC");
            return null;
		}
		try {
			operationWatcher.lock();
			// A null template is replaced by the shared default inside the helper before any
			// provider sees it.
			UniqueName targetUin = createChildReferenceCollectionUin(providers, metaclass, template);
			return targetUin != null ? instantiateReferenceCollection(targetUin) : null;
		} finally {
			operationWatcher.dispose();
            ModelMetrics.stop("createChildRC");
        }
    }

	/**
	 * @see com.dranero.selena.model.elements.Entity#canCreateChildEntity(String, Entity)
	 */
	public boolean canCreateChildEntity(String metaclass, Entity template) {
		ModelMetrics.start("canCreateChildEntity");
		List existenceProviders = getEntityExistenceProviders(metaclass);
		List constraintsProviders = getAllExistenceConstraintsProviders();
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CANCREATECHILDENTITY,
				metaclass, 
				existenceProviders.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("canCreateChildEntity");
            return false;
		}
		try {
			operationWatcher.lock();
			// The && short-circuits, so existence providers are asked only after every constraint
			// check has passed.
			return checkConstraintsForChildEntity(constraintsProviders, metaclass, template)
					&& canCreateChildEntity(existenceProviders, metaclass, template);
		} finally {
			operationWatcher.dispose();
            ModelMetrics.stop("canCreateChildEntity");
        }
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#canCreateChildReferenceCollection(String, ReferenceCollection)
	 */
	public boolean canCreateChildReferenceCollection(String metaclass, ReferenceCollection template) {
		ModelMetrics.start("canCreateChildRC");
		List providers = getRCExistenceProviders(metaclass);
        CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
                CycleWatcher.EntityWatcher.METHOD_CANCREATECHILDREFERENCECOLLECTION,
				metaclass, 
				providers.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("canCreateChildRC");
            return false;
		}
		try {
			operationWatcher.lock();
			// Only existence providers decide; the answer is true when any of them can create the
			// name.
			return canCreateChildReferenceCollection(providers, metaclass, template);
		} finally {
			operationWatcher.dispose();
            ModelMetrics.stop("canCreateChildRC");
        }
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#paste(Element)
	 */
	public Element paste(Element element) {
		// Pastes with no anchor; before is then false.
		return paste(element, null, false);
	}
	
	/**
	 * @see com.dranero.selena.model.elements.Entity#paste(Element, Element, boolean)
	 */
	public Element paste(Element element, Element anchor, boolean before) {
		// A null element returns null before any provider lookup or watcher.
		if (element == null) {
			return null;
		}
		Entity result = null;
		List providers = getPasteProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(
				this,
				CycleWatcher.EntityWatcher.METHOD_PASTE,
				element.getUniqueName().toString(), 
				providers.size());
		if (operationWatcher == null) {
			return result;
		}
		try {
			operationWatcher.lock();
			PasteProvider provider = null;
			UniqueName uin = null;
			for (int i = 0, size = providers.size(); i < size; ++i) {
				provider = (PasteProvider) providers.get(i);
				try {
					if (provider.isPasteProviderApplicable(this) 
							&& provider.canPaste(this, element, anchor, before)) {
						
						// Each provider receives the result found so far, which stays null until
						// an earlier provider produced an entity, so later providers can build on
						// the first paste.
						UniqueName newUin = provider.paste(this, element, result, anchor, before);
						// Only the first returned name that resolves to an entity becomes the
						// result; names from later providers are ignored.
						if (uin == null) {
							result = getModel().findEntity(newUin);
							if (result != null) {
								uin = newUin;
								// When the pasted element came from cut, its CopyUniqueName has
								// the cut flag set, and handleRename maps the original name to the
								// new one. For example, after x.cut() the returned copy name
								// pasted here triggers a rename from x's name to the pasted
								// entity's name.
								if (element.getUniqueName() instanceof CopyUniqueName
										&& ((CopyUniqueName) element.getUniqueName()).isCutUniqueName()) {
									Implementation.handleRename(getModel(),
											((CopyUniqueName) element.getUniqueName()).getOriginalUniqueName(), uin);
								}
							}
						}
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	/**
	 * @see com.dranero.selena.model.elements.Entity#canPaste(Element)
	 */
	public boolean canPaste(Element element) {
		return canPaste(element, null, false);
	}
	
	/**
	 * @see com.dranero.selena.model.elements.Entity#canPaste(Element, Element, boolean)
	 */
	public boolean canPaste(Element element, Element anchor, boolean before) {
		if (element == null) {
			return false;
		}
		boolean result = false;
		List providers = getPasteProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(
				this,
				CycleWatcher.EntityWatcher.METHOD_CANPASTE,
				element.getUniqueName().toString(),
				providers.size());
		if (operationWatcher == null) {
			return result;
		}
		try {
			operationWatcher.lock();
			PasteProvider provider = null;
			// The first applicable provider that answers true ends the loop; a throwing provider
			// counts as a no.
			for (int i = 0, size = providers.size(); !result && i < size; ++i) {
				provider = (PasteProvider) providers.get(i);
				try {
					if (provider.isPasteProviderApplicable(this)) {
						result = provider.canPaste(this, element, anchor, before);
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	
	/**
	 * @see com.dranero.selena.model.elements.Entity#allParticipants()
	 */
	public ParticipantEnumeration allParticipants() {
		// Gathers participants from both provider kinds into one set.
		ModelMetrics.start("participants");
		List providers = getLinkProviders();
        List providersEx = getLinkExProviders();
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_PARTICIPANTS, "all", providersEx.size());
		if (operationWatcher == null) {
            ModelMetrics.stop("participants");
            return EmptyEnumeration.getParticipantEnumeration();
		}
		try {
			// A HashSet, so equal participants from different providers are kept once according to
			// their equals.
			Collection result = new HashSet();
			LinkProvider provider = null;
			for (int i = 0, size = providers.size(); i < size; ++i) {
				provider = (LinkProvider) providers.get(i);
				if (operationWatcher.isLocked(provider)) {
					continue;
				}
				operationWatcher.lock(provider);
				try {
					if (provider.isLinkProviderApplicable(this)) {
						// Plain link providers are asked for their roles, and each participant
						// name under each role is wrapped in a ParticipantAdapter with that role.
						Enumeration roles = provider.participantRoles(this);
						// A null roles enumeration is treated as no roles, not as an error.
						while (roles != null && roles.hasMoreElements()) {
							String role = (String) roles.nextElement();
                            UniqueNameEnumeration uins = provider.participants(this, role);
                            while (uins.hasMoreElements()) {
                                result.add(new ParticipantAdapter(uins.next(), role));
                            }
						}
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				} finally {
					operationWatcher.unlock(provider);
				}
			}
            // providers extended
            LinkProviderEx providerEx = null;
            // Extended providers return complete participants, so they are added without going
            // through roles.
            for (int i = 0; i < providersEx.size(); ++i) {
                providerEx = (LinkProviderEx) providersEx.get(i);
                if (operationWatcher.isLocked(providerEx)) {
                    continue;
                }
                operationWatcher.lock(providerEx);
                try {
                    if (providerEx.isLinkProviderApplicable(this)) {

                        ParticipantEnumeration participants = providerEx.allParticipants(this);
                        while (participants.hasMoreElements()) {
                            result.add(participants.next());
                        }
                    }
                } catch (Throwable t) {
                    ModelPlugin.log(t);
                } finally {
                    operationWatcher.unlock(providerEx);
                }
            }
            // Stopped inside the try so the stop happens before the finally disposes the watcher
            // and the result is returned.
            ModelMetrics.stop("participants");
            return result == null ? EmptyEnumeration.getParticipantEnumeration() : EnumerationConverter
					.toParticipantEnumeration(result.iterator());
		} finally {
			operationWatcher.dispose();
		}
	}


	// ///////////////////////////////////////////////////////////////////////////////
	//
	// Helping methods
	//
	// ///////////////////////////////////////////////////////////////////////////////

	protected List getCopyProviders() {
		// providers() gives those registered for this unique name, while allProviders() in the
		// other getters gives the global list.
		return ProvidersMap.get(getModel(), CopyProvider.class).providers(getUniqueName());
	}

	protected List getCutProviders() {
		return ProvidersMap.get(getModel(), CutProvider.class).providers(getUniqueName());
	}

	protected List getPasteProviders() {
		return ProvidersMap.get(getModel(), PasteProvider.class).providers(getUniqueName());
	}

	protected List getLinkProviders() {
		return ProvidersMap.get(getModel(), LinkProvider.class).providers(getUniqueName());
	}

    protected List getLinkExProviders() {
        return ProvidersMap.get(getModel(), LinkProviderEx.class).providers(getUniqueName());
    }

	/**
	 * Constraint providers for this name only; checkParticipant uses this list, not the global
	 * one.
	 */
	protected List getLinkConstraintsProviders() {
		return ProvidersMap.get(getModel(), LinkConstraintsProvider.class).providers(getUniqueName());
	}

	protected List getAllLinkConstraintsProviders() {
		return ProvidersMap.get(getModel(), LinkConstraintsProvider.class).allProviders();
	}

	protected List getChildrenProviders() {
		return ProvidersMap.get(getModel(), ChildrenProvider.class).providers(getUniqueName());
	}

	protected List getChildReferenceCollectionProviders() {
		return ProvidersMap.get(getModel(), ChildReferenceCollectionProvider.class).providers(getUniqueName());
	}

	/**
	 * Merges the providers overridden for this name and metaclass with the global entity existence
	 * providers. The set removes a provider that appears in both lists, and the filter keeps only
	 * EntityExistenceProvider instances. The returned order follows HashSet iteration, so which
	 * provider is tried first by createChildEntityUin does not follow registration order.
	 */
	protected List getEntityExistenceProviders(String metaclass) {
		HashSet result = new HashSet();
		// overriden providers
		result.addAll(ProvidersMap.get(getModel(), ExistenceProviderEx.class).providers(getUniqueName(), metaclass));
		// global providers
		result.addAll(getAllEntityExistenceProviders());
		Iterator i = result.iterator();
		while (i.hasNext()) {
			if (!(i.next() instanceof EntityExistenceProvider)) {
				i.remove();
			}
		}
		return new ArrayList(result);
	}

	/**
	 * Same merge as the entity variant, filtered to ReferenceCollectionExistenceProvider
	 * instances, and likewise with an order that follows HashSet iteration.
	 */
	protected List getRCExistenceProviders(String metaclass) {
		HashSet result = new HashSet();
		// overriden providers
		result.addAll(ProvidersMap.get(getModel(), ExistenceProviderEx.class).providers(getUniqueName(), metaclass));
		// global providers
		result.addAll(getAllReferenceCollectionExistenceProviders());
		Iterator i = result.iterator();
		while (i.hasNext()) {
			if (!(i.next() instanceof ReferenceCollectionExistenceProvider)) {
				i.remove();
			}
		}
		return new ArrayList(result);
	}

	protected List getEntityExistenceProviders() {
		return ProvidersMap.get(getModel(), EntityExistenceProvider.class).providers(getUniqueName());
	}

	protected List getAllEntityExistenceProviders() {
		return ProvidersMap.get(getModel(), EntityExistenceProvider.class).allProviders();
	}

	protected List getExistenceConstraintsProviders() {
		return ProvidersMap.get(getModel(), ExistenceConstraintsProvider.class).providers(getUniqueName());
	}

	protected List getAllExistenceConstraintsProviders() {
		return ProvidersMap.get(getModel(), ExistenceConstraintsProvider.class).allProviders();
	}

	protected List getReferenceCollectionExistenceProviders() {
		return ProvidersMap.get(getModel(), ReferenceCollectionExistenceProvider.class).providers(getUniqueName());
	}

	protected List getAllReferenceCollectionExistenceProviders() {
		return ProvidersMap.get(getModel(), ReferenceCollectionExistenceProvider.class).allProviders();
	}

	// ///////////////////////////////////////////////////////////////////////////////

	public String toString() {
		// For example, a unique name printing as "a1" gives "E[a1]".
		return "E[" + getUniqueName() + "]";
	}

	// ///////////////////////////////////////////////////////////////////////////////

	private Entity instantiateEntity(UniqueName uin) {
		// The child is created with this entity as parent and no metaclass.
		return Implementation.instantiateEntity(getModel(), uin, getModelUin(), getUniqueName(), /* metaClass */null);
	}

	private ReferenceCollection instantiateReferenceCollection(UniqueName uin) {
		return Implementation.instantiateReferenceCollection(getModel(), uin, getModelUin(), getUniqueName());
	}

	/**
	 * Unlike the public queries, there is no applicability check; every provider is asked in list
	 * order until one answers true, and throwing providers are logged and count as no.
	 */
	private boolean canCreateChildEntity(List providers, String metaclass, Entity template) {
		boolean result = false;
		EntityExistenceProvider provider = null;
		for (int i = 0, size = providers.size(); !result && i < size; ++i) {
			provider = (EntityExistenceProvider) providers.get(i);
			try {
				result = provider.canCreateUniqueName(this, metaclass, template);
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}
		return result;
	}

	private boolean canCreateChildReferenceCollection(List providers, String metaclass, ReferenceCollection template) {
		boolean result = false;
		// Providers never see a null template, because the shared static default replaces it.
		if (template == null) {
			template = getDefaultTemplateReferenceCollection();
		}
		ReferenceCollectionExistenceProvider provider = null;
		for (int i = 0, size = providers.size(); !result && i < size; ++i) {
			provider = (ReferenceCollectionExistenceProvider) providers.get(i);
			try {
				result = provider.canCreateUniqueName(this, metaclass, template);
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}
		return result;
	}

	/**
	 * Every constraint provider runs, even after a violation, and the description from the last
	 * violation is kept. For example, if P1 violates with "a", P2 passes and P3 violates with "b",
	 * the result is false and the description is "b". Other throwables are logged and do not count
	 * as violations.
	 */
	private boolean checkConstraintsForChildEntity(List providers, String metaclass, Entity template) {
		boolean result = true;
		// Clearing first means a passing check leaves no stale description from an earlier call.
		setLastConstraintDescription(null);
		ExistenceConstraintsProvider provider = null;
		for (int i = 0, size = providers.size(); i < size; ++i) {
			provider = (ExistenceConstraintsProvider) providers.get(i);
			try {
				provider.checkConstraintsForUniqueName(this, metaclass, template);
			} catch (ConstraintsViolationException e) {
				result = false;
				setLastConstraintDescription(e.getConstraintDescription());
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}
		return result;
	}

	/**
	 * Runs under its own watcher and stops at the first non-null name; a provider that says it can
	 * create but returns null lets the next one try.
	 */
	private UniqueName createChildEntityUin(List providers, String metaclass, Entity template) {
		UniqueName result = null;
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CREATECHILDUIN, metaclass, providers.size());
		if (operationWatcher == null) {
			return result;
		}
		try {
			operationWatcher.lock();
			EntityExistenceProvider provider = null;
			for (int i = 0, size = providers.size(); result == null && i < size; ++i) {
				provider = (EntityExistenceProvider) providers.get(i);
				try {
					if (provider.canCreateUniqueName(this, metaclass, template)) {
						result = provider.createUniqueName(this, metaclass, template);
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	private UniqueName createChildReferenceCollectionUin(List providers, String metaclass, ReferenceCollection template) {
		UniqueName result = null;
		if (template == null) {
			template = getDefaultTemplateReferenceCollection();
		}
		CycleWatcher.OperationWatcher operationWatcher = CycleWatcher.getInstance().getOperationWatcher(this,
				CycleWatcher.EntityWatcher.METHOD_CREATECHILDUIN, null, providers.size());
		if (operationWatcher == null) {
			return result;
		}
		try {
			operationWatcher.lock();
			ReferenceCollectionExistenceProvider provider = null;
			for (int i = 0, size = providers.size(); result == null && i < size; ++i) {
				provider = (ReferenceCollectionExistenceProvider) providers.get(i);
				try {
					if (provider.canCreateUniqueName(this, metaclass, template)) {
						result = provider.createUniqueName(this, metaclass, template);
					}
				} catch (Throwable t) {
					ModelPlugin.log(t);
				}
			}
		} finally {
			operationWatcher.dispose();
		}
		return result;
	}

	/**
	 * Applies this name's link constraint providers for a role change of one participant; it
	 * resets the description, runs all providers and keeps the last violation text, and logged
	 * errors do not reject.
	 */
	private boolean checkParticipant(Element participant, String oldRole, String newRole) {
		boolean result = true;
		setLastConstraintDescription(null);
		List providers = getLinkConstraintsProviders();
		int size = providers.size();
		LinkConstraintsProvider provider = null;
		for (int i = 0; i < size; ++i) {
			provider = (LinkConstraintsProvider) providers.get(i);
			try {
				provider.checkParticipant(this, participant, oldRole, newRole);
			} catch (ConstraintsViolationException e) {
				result = false;
				setLastConstraintDescription(e.getConstraintDescription());
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}
		return result;
	}

	/**
	 * Same rules as the other overload, applied to replacing the participant held in one role.
	 */
	private boolean checkParticipant(String role, Element oldParticipant, Element newParticipant) {
		boolean result = true;
		setLastConstraintDescription(null);
		List providers = getLinkConstraintsProviders();
		int size = providers.size();
		LinkConstraintsProvider provider = null;
		for (int i = 0; i < size; ++i) {
			provider = (LinkConstraintsProvider) providers.get(i);
			try {
				provider.checkParticipant(this, role, oldParticipant, newParticipant);
			} catch (ConstraintsViolationException e) {
				result = false;
				setLastConstraintDescription(e.getConstraintDescription());
			} catch (Throwable t) {
				ModelPlugin.log(t);
			}
		}
		return result;
	}

	/**
	 * Each provider is locked individually and skipped if already locked on the given watcher;
	 * applicable ones add their children to one composite. The caller still owns the watcher and
	 * disposes it.
	 */
	private UniqueNameEnumeration children(List providers, CycleWatcher.OperationWatcher operationWatcher) {
		CompositeUniqueNameEnumeration result = null;
		ChildrenProvider provider = null;
		for (int i = 0, size = providers.size(); i < size; ++i) {
			provider = (ChildrenProvider) providers.get(i);
			if (operationWatcher.isLocked(provider)) {
				continue;
			}
			operationWatcher.lock(provider);
			try {
				if (provider.isChildrenProviderApplicable(this)) {
					if (result == null) {
						result = new CompositeUniqueNameEnumeration();
					}
					result.add(provider.children(this));
				}
			} catch (Throwable t) {
				ModelPlugin.log(t);
			} finally {
				operationWatcher.unlock(provider);
			}
		}
		// When no provider applied, the shared empty enumeration is returned instead of null.
		return result == null ? EmptyEnumeration.getUniqueNameEnumeration() : result;
	}

	private static Entity getDefaultTemplateEntity() {
		if (myDefaultTemplateEntity == null) {
			myDefaultTemplateEntity = new EntityTemplateImpl(null);
		}
		return myDefaultTemplateEntity;
	}

	/**
	 * Created once on first call and then shared by every entity; nothing resets it.
	 */
	private static ReferenceCollection getDefaultTemplateReferenceCollection() {
		if (myDefaultTemplateReferenceCollection == null) {
			myDefaultTemplateReferenceCollection = new ReferenceCollectionTemplateImpl(null);
		}
		return myDefaultTemplateReferenceCollection;
	}
}
