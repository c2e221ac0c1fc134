package com.dranero.selena.model.extension.filter.elements;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.extension.filter.FilterFactory;
import com.dranero.selena.model.extension.filter.IFilter;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Utility methods to navigate model elements through an {@link IFilter}.
 */
public class FilterUtil {

	/**
	 * Returns the child entities of the container, using the default filter.
	 */
	public static Entity[] getChildEntities(Container container) {
		// Creates a new default filter from FilterFactory on every call; nothing is cached between
		// calls.
		return getChildEntities(container, FilterFactory.createDefaultYesManFilter());
	}

	/**
	 * Returns the child entities of the container that pass the filter.
	 */
	public static Entity[] getChildEntities(Container container, IFilter filter) {

		// The zero-length array only fixes the runtime type for toArray, which allocates an
		// Entity[] of the right size. An empty enumeration yields an empty array, never null.
		Entity[] entitys = new Entity[0];
		Vector vector = new Vector();
		Enumeration enumeration = container.childEntities();

		while (enumeration.hasMoreElements()) {
			// Throws ClassCastException if the enumeration yields anything that is not an Entity.
			Entity entity = (Entity) enumeration.nextElement();
			if (isChildEntity(container, entity, filter)) {
				vector.add(entity);
			}
		}

		return (Entity[]) vector.toArray(entitys);
	}

	/**
	 * Checks whether the entity is a visible child entity of the container.
	 */
	public static boolean isChildEntity(Container container, Entity entity, IFilter filter) {
		boolean result = true;

		// &= does not short-circuit, so the filter always receives all three calls, even after one
		// returns false. All three must return true.
		result &= filter.isAvailable(entity);
		// This check depends only on the container, so a false here drops every child of that
		// container.
		result &= filter.childEntityAvailable(container);
		result &= filter.childEntityAvailable(container, entity);

		return result;
	}

	/**
	 * Returns the children of the container, using the default filter.
	 */
	public static Entity[] getChildren(Container container) {
		return getChildren(container, FilterFactory.createDefaultYesManFilter());
	}

	/**
	 * Returns the children of the container that pass the filter.
	 */
	public static Entity[] getChildren(Container container, IFilter filter) {

		Entity[] entitys = new Entity[0];
		Vector vector = new Vector();
		Enumeration enumeration = container.children();

		while (enumeration.hasMoreElements()) {
			Entity entity = (Entity) enumeration.nextElement();
			// Uses childrenAvailable rather than childEntityAvailable, so a filter can treat
			// children() and childEntities() differently.
			if (isChildren(container, entity, filter)) {
				vector.add(entity);
			}
		}

		return (Entity[]) vector.toArray(entitys);
	}

	/**
	 * Checks whether the entity is a visible child of the container.
	 */
	public static boolean isChildren(Container container, Entity entity, IFilter filter) {
		boolean result = true;

		result &= filter.isAvailable(entity);
		result &= filter.childrenAvailable(container);
		result &= filter.childrenAvailable(container, entity);

		return result;
	}

	/**
	 * Returns the child reference collections of the container, using the
	 * default filter.
	 */
	public static ReferenceCollection[] getChildReferenceCollections(Container container) {
		return getChildReferenceCollections(container, FilterFactory.createDefaultYesManFilter());
	}

	/**
	 * Returns the child reference collections of the container that pass the
	 * filter.
	 */
	public static ReferenceCollection[] getChildReferenceCollections(Container container, IFilter filter) {

		ReferenceCollection[] collections = new ReferenceCollection[0];
		Vector vector = new Vector();
		Enumeration enumeration = container.childReferenceCollections();

		while (enumeration.hasMoreElements()) {
			ReferenceCollection collection = (ReferenceCollection) enumeration.nextElement();
			if (isChildReferenceCollection(container, collection, filter)) {
				vector.add(collection);
			}
		}

		return (ReferenceCollection[]) vector.toArray(collections);
	}

	/**
	 * Checks whether the reference collection is a visible child of the
	 * container.
	 */
	public static boolean isChildReferenceCollection(Container container, ReferenceCollection collection, IFilter filter) {
		boolean result = true;

		// The same object is passed twice. Each cast selects a different isAvailable overload, and
		// both the ReferenceContainer check and the PropertyMap check must pass.
		result &= filter.isAvailable((ReferenceContainer) collection);
		result &= filter.isAvailable((PropertyMap) collection);
		result &= filter.referenceCollectionAvailable(container);
		result &= filter.referenceCollectionAvailable(container, collection);

		return result;
	}

	/**
	 * Returns the references of the reference collection, using the default
	 * filter.
	 */
	public static Reference[] getReferences(ReferenceCollection collection) {
		return getReferences(collection, FilterFactory.createDefaultYesManFilter());
	}

	/**
	 * Returns the references of the reference collection that pass the filter.
	 */
	public static Reference[] getReferences(ReferenceCollection collection, IFilter filter) {

		Reference[] references = new Reference[0];
		Vector vector = new Vector();
		Enumeration enumeration = collection.references();

		while (enumeration.hasMoreElements()) {
			Reference reference = (Reference) enumeration.nextElement();
			if (isReference(collection, reference, filter)) {
				vector.add(reference);
			}
		}

		return (Reference[]) vector.toArray(references);
	}

	/**
	 * Checks whether the reference is a visible reference of the collection.
	 */
	public static boolean isReference(ReferenceCollection collection, Reference reference, IFilter filter) {
		boolean result = true;

		// Checks the collection itself, so a rejected collection drops all of its references.
		result &= filter.isAvailable((ReferenceContainer) collection);
		result &= filter.isAvailable((PropertyMap) reference);
		result &= filter.referenceAvailable(collection);
		result &= filter.referenceAvailable(collection, reference);

		return result;
	}

	/**
	 * Returns the entity of the reference, using the default filter.
	 */
	public static Entity getEntity(Reference reference) {
		return getEntity(reference, FilterFactory.createDefaultYesManFilter());
	}

	/**
	 * Returns the entity of the reference if it passes the filter, otherwise
	 * null.
	 */
	public static Entity getEntity(Reference reference, IFilter filter) {
		Entity entity = null;

		// The filter is consulted even when getEntity returns null. Null is returned whenever any
		// check fails.
		Entity temp = reference.getEntity();

		if (isEntity(reference, temp, filter)) {
			entity = temp;
		}

		return entity;
	}

	/**
	 * Checks whether the entity is visible through the reference.
	 */
	public static boolean isEntity(Reference reference, Entity entity, IFilter filter) {
		boolean result = true;

		// Like the other checks, every call runs regardless of earlier results.
		result &= filter.isAvailable(entity);
		result &= filter.entityAvailable(reference);
		result &= filter.entityAvailable(reference, entity);

		return result;
	}
}
