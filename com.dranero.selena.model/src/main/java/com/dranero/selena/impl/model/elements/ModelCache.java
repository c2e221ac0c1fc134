/*
 * Keeps one cache per Model that maps each element's unique name to a weak reference, so a cached
 * element can still be garbage collected. Deleted elements are held strongly as DeletedEntityImpl
 * wrappers until updateFinished. Each get looks up the live map and then runs cleanup to drop
 * mappings whose referents were collected. Lookups by ReferenceUniqueName also check that the
 * referenced entity is the instance the cache holds under its name.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceUniqueName;
import com.dranero.selena.model.elements.UniqueName;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ModelCache {
	/**
	 * With a value of 1 the counter reaches zero on every get, so cleanup runs on each lookup.
	 */
	private static final int DEFAULT_TRESHHOLD = 1;

	private ModelCache(Model model) {
		myModel = model;
		put(model);
	}

	/**
	 * Instances are kept in a static map keyed by Model, which holds both the model and its cache
	 * until removeCache is called.
	 */
	public static ModelCache getInstance(Model model) {
		if (!ourInstances.containsKey(model)) {
			ourInstances.put(model, new ModelCache(model));
		}

		return (ModelCache) ourInstances.get(model);
	}

	static void removeCache(Model model) {
		ourInstances.remove(model);
	}

	/**
	 * A referent cleared by the collector but not yet enqueued still counts here, so get can
	 * return null after contains returned true.
	 */
	public boolean contains(UniqueName uniqueName) {
		WeakReference ref = (WeakReference) uin2instanceRef.get(uniqueName);
		return ref != null && !ref.isEnqueued();
	}

	public Element get(UniqueName uniqueName) {
		return get(uniqueName,
				uniqueName instanceof ReferenceUniqueName);
	}

	private Element get(UniqueName uniqueName, boolean referenceIntegrityChecking) {
		Element result = null;

		WeakReference ref = (WeakReference) uin2instanceRef.get(uniqueName);
		if (ref != null && !ref.isEnqueued()) {
			result = (Element) ref.get();
		}

		/* check for the cleanup of unreferenced elements */
		myTreshHold--;
		if (myTreshHold == 0) {
			cleanup();

			myTreshHold = DEFAULT_TRESHHOLD;
		}

		// checkReferenceIntegrity calls get with checking off, which stops recursion but also
		// decrements the counter again; a failed check drops the stale mapping.
		if (referenceIntegrityChecking && !checkReferenceIntegrity(result)) {
			uin2instanceRef.remove(uniqueName);
			return null;
		}

		return result;
	}

	public void put(Element element) {
		uin2instanceRef.put(element.getUniqueName(), new WeakReferenceEx(
				element, queue));

		// if the element is restored from deleted state it should
		// be removed from the mapping
		myDeletedElements.remove(element.getUniqueName());
	}

	public boolean isDeleted(UniqueName uniqueName) {
		return myDeletedElements.containsKey(uniqueName);
	}

	public Element getDeleted(UniqueName uniqueName) {
		return (Element) myDeletedElements.get(uniqueName);
	}

	public void delete(Element element) {
		myDeletedElements.put(element.getUniqueName(), new DeletedEntityImpl(
				element, myModel.getUniqueName()));
		uin2instanceRef.remove(element.getUniqueName());
	}

	public void updateFinished() {
		myDeletedElements.clear();
	}

	/**
	 * Example: a Reference whose entity is E, while the cache maps E's name to another instance or
	 * to nothing, fails and makes get return null; non-References and references with a null
	 * entity pass.
	 */
	private boolean checkReferenceIntegrity(Element reference) {
		if (reference instanceof Reference) {
			Entity referencedEntity = ((Reference) reference).getEntity();
			if (referencedEntity != null) {
				return referencedEntity == get(
						referencedEntity.getUniqueName(), false);
			}

		}
		return true;
	}

	/**
	 * This cleanup method allows to popup collected references and remove them
	 * from the hash.
	 */
	protected void cleanup() {
		WeakReferenceEx ref = (WeakReferenceEx) queue.poll();
		while (ref != null) {
			// A name already put again for a new instance keeps that instance's mapping.
			if (uin2instanceRef.get(ref.getUin()) == ref) {
				uin2instanceRef.remove(ref.getUin());
			}
			ref = (WeakReferenceEx) queue.poll();
		}
	}

	private HashMap uin2instanceRef = new HashMap();

	private HashMap myDeletedElements = new HashMap();

	private ReferenceQueue queue = new ReferenceQueue();

	private Model myModel;

	private int myTreshHold = DEFAULT_TRESHHOLD;

	private static HashMap ourInstances = new HashMap();

	/**
	 * The name is captured at construction because the referent is already cleared when cleanup
	 * polls the reference.
	 */
	private static class WeakReferenceEx extends WeakReference {

		public WeakReferenceEx(Element element, ReferenceQueue queue) {
			super(element, queue);
			uin = element.getUniqueName();
		}

		public UniqueName getUin() {
			return uin;
		}

		private UniqueName uin;

	}

}
