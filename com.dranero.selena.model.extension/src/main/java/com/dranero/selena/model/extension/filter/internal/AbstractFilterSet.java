/*
 * Combines the answers of several child filters into one answer for each model query, so a set can
 * stand wherever one filter is expected. Every query method reads the mode from getType, takes a
 * fresh array of children from getFilters, asks each child the same question in stored order and
 * stops at the first answer that decides the outcome. With mode TYPE_OR any accepting child makes
 * the result true; any other mode needs every child to accept. The combined result, including the
 * empty-set default, then goes through invertIfNeeded, which flips it whenever the inherited
 * isInverted reports true.
 */
package com.dranero.selena.model.extension.filter.internal;

import com.dranero.selena.model.elements.Container;
import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.elements.Entity;
import com.dranero.selena.model.elements.Link;
import com.dranero.selena.model.elements.Model;
import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.PropertyMap;
import com.dranero.selena.model.elements.Reference;
import com.dranero.selena.model.elements.ReferenceCollection;
import com.dranero.selena.model.elements.ReferenceContainer;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.extension.filter.IFilter;
import com.dranero.selena.model.extension.filter.IFilterSet;

import java.util.Vector;

/**
 * Abstract and package-private, and its only constructor is package-private too, so concrete sets
 * are declared in this package and choose their mode when they are created.
 */
abstract class AbstractFilterSet extends AbstractFilter implements IFilterSet {

	/**
	 * Combination mode, compared with TYPE_OR on every query; a subclass that writes this
	 * protected field changes the behaviour of the very next call, with no other reset needed.
	 */
	protected int type;

	/**
	 * Raw Vector holding the child filters in the order they were stored; it stays null until
	 * getFilterVector first runs.
	 */
	private Vector filterVector;

	AbstractFilterSet(int type) {
		super();
		// The mode is fixed here; nothing else in this class assigns it again, though subclasses
		// may write the field directly.
		this.type = type;
	}

	// Type 0 accepts if any filter accepts; other types require all filters to accept.
	public boolean isAvailable(Property property) {
		// truth picks which loop runs below and also sets the empty-set default, which is its
		// opposite.
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		// With no children an OR set answers false and any other set answers true, before
		// inversion; for example an empty AND set that is inverted returns false.
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			// OR mode: the first child that accepts ends the loop, so later children are never
			// asked. With children answering false, true, false the method returns after the
			// second call.
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].isAvailable(property))
						return invertIfNeeded(true);
				}
				// Reached only when every child rejected; two children answering false give false,
				// or true if the set is inverted.
				return invertIfNeeded(false);
			} else {
				// AND mode: the first child that rejects ends the loop, and children after it are
				// not asked.
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].isAvailable(property))
						return invertIfNeeded(false);
				}
				// Reached only when no child rejected; children answering true, true give true, or
				// false when the set is inverted.
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Same combination over each child's isAvailable(PropertyMap); the set's own inversion is
	 * applied once to the combined result, on top of whatever each child already returned.
	 */
	public boolean isAvailable(PropertyMap map) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].isAvailable(map))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].isAvailable(map))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines participantAvailable(link, participant) from the children, passing both arguments
	 * unchanged to each of them.
	 */
	public boolean participantAvailable(Link link, Element participant) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].participantAvailable(link, participant))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].participantAvailable(link, participant))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Single-argument form of the participant query, combined with the same OR/AND rules and the
	 * same empty-set default.
	 */
	public boolean participantAvailable(Link link) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].participantAvailable(link))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].participantAvailable(link))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines propertyAvailable(reference, property); in an AND set a single rejecting child is
	 * enough to return false, or true when inverted.
	 */
	public boolean propertyAvailable(Reference reference, Property property) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].propertyAvailable(reference, property))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].propertyAvailable(reference, property))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines the one-argument propertyAvailable(Reference) answers of the children.
	 */
	public boolean propertyAvailable(Reference reference) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].propertyAvailable(reference))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].propertyAvailable(reference))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceAvailable(collection, reference); getFilters is called once, so filters
	 * stored in the vector while the loop runs are not consulted in this call.
	 */
	public boolean referenceAvailable(ReferenceCollection collection, Reference reference) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceAvailable(collection, reference))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceAvailable(collection, reference))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceAvailable(collection); an exception thrown by a child propagates out of
	 * this method, and children after it are not asked.
	 */
	public boolean referenceAvailable(ReferenceCollection collection) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceAvailable(collection))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceAvailable(collection))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines subpropertyAvailable(parentProperty, subproperty) over the children in stored
	 * order.
	 */
	public boolean subpropertyAvailable(Property parentProperty, PropertyMap subproperty) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].subpropertyAvailable(parentProperty, subproperty))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].subpropertyAvailable(parentProperty, subproperty))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines the parent-only form subpropertyAvailable(parentProperty).
	 */
	public boolean subpropertyAvailable(Property parentProperty) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].subpropertyAvailable(parentProperty))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].subpropertyAvailable(parentProperty))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines childEntityAvailable(container, childEntity); in an OR set with one child the
	 * result equals that child's answer, flipped if the set is inverted.
	 */
	public boolean childEntityAvailable(Container container, Entity childEntity) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].childEntityAvailable(container, childEntity))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].childEntityAvailable(container, childEntity))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines childEntityAvailable with the container as the only argument.
	 */
	public boolean childEntityAvailable(Container container) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].childEntityAvailable(container))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].childEntityAvailable(container))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Same combination rules, applied to childrenAvailable(container, child).
	 */
	public boolean childrenAvailable(Container container, Entity child) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].childrenAvailable(container, child))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].childrenAvailable(container, child))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines childrenAvailable(container) from the children.
	 */
	public boolean childrenAvailable(Container container) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].childrenAvailable(container))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].childrenAvailable(container))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines entityAvailable(reference, entity); as in every query here, the child array is
	 * rebuilt from the vector on each call.
	 */
	public boolean entityAvailable(Reference reference, Entity entity) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].entityAvailable(reference, entity))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].entityAvailable(reference, entity))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines entityAvailable(reference).
	 */
	public boolean entityAvailable(Reference reference) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].entityAvailable(reference))
						return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].entityAvailable(reference))
						return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines isAvailable(ReferenceContainer) over the children.
	 */
	public boolean isAvailable(ReferenceContainer container) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].isAvailable(container)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].isAvailable(container)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines isAvailable(UniqueName) over the children.
	 */
	public boolean isAvailable(UniqueName uniqueName) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].isAvailable(uniqueName)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].isAvailable(uniqueName)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines modelAvailable(element, model); an empty AND set accepts every element and model
	 * pair unless it is inverted.
	 */
	public boolean modelAvailable(Element element, Model model) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].modelAvailable(element, model)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].modelAvailable(element, model)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines modelAvailable(element).
	 */
	public boolean modelAvailable(Element element) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].modelAvailable(element)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].modelAvailable(element)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Same combination rules, applied to parentAvailable(element, parent).
	 */
	public boolean parentAvailable(Element element, Entity parent) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].parentAvailable(element, parent)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].parentAvailable(element, parent)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines parentAvailable(element).
	 */
	public boolean parentAvailable(Element element) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].parentAvailable(element)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].parentAvailable(element)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Same combination rules, applied to parentUniqueNameAvailable(uniqueName, parentUniqueName).
	 */
	public boolean parentUniqueNameAvailable(UniqueName uniqueName, UniqueName parentUniqueName) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].parentUniqueNameAvailable(uniqueName, parentUniqueName)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].parentUniqueNameAvailable(uniqueName, parentUniqueName)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines parentUniqueNameAvailable(uniqueName).
	 */
	public boolean parentUniqueNameAvailable(UniqueName uniqueName) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].parentUniqueNameAvailable(uniqueName)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].parentUniqueNameAvailable(uniqueName)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines propertyAvailable(structure, property) for a property checked against its
	 * PropertyMap.
	 */
	public boolean propertyAvailable(PropertyMap structure, Property property) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].propertyAvailable(structure, property)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].propertyAvailable(structure, property)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines propertyAvailable(structure).
	 */
	public boolean propertyAvailable(PropertyMap structure) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].propertyAvailable(structure)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].propertyAvailable(structure)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceCollectionAvailable(container, referenceCollection).
	 */
	public boolean referenceCollectionAvailable(Container container, ReferenceCollection referenceCollection) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceCollectionAvailable(container, referenceCollection)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceCollectionAvailable(container, referenceCollection)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceCollectionAvailable(container).
	 */
	public boolean referenceCollectionAvailable(Container container) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceCollectionAvailable(container)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceCollectionAvailable(container)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceContainerAvailable(reference, referenceContainer).
	 */
	public boolean referenceContainerAvailable(Reference reference, ReferenceContainer referenceContainer) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceContainerAvailable(reference, referenceContainer)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceContainerAvailable(reference, referenceContainer)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines referenceContainerAvailable(reference).
	 */
	public boolean referenceContainerAvailable(Reference reference) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].referenceContainerAvailable(reference)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].referenceContainerAvailable(reference)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines uniqueNameAvailable(element, uniqueName).
	 */
	public boolean uniqueNameAvailable(Element element, UniqueName uniqueName) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].uniqueNameAvailable(element, uniqueName)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].uniqueNameAvailable(element, uniqueName)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Combines uniqueNameAvailable(element); as in every query, an inverted OR set whose children
	 * all reject returns true.
	 */
	public boolean uniqueNameAvailable(Element element) {
		boolean truth = (getType() == TYPE_OR);
		IFilter[] filters = getFilters();
		if (filters.length < 1) {
			return invertIfNeeded(! truth);
		} else {
			if (truth) {
				for (int i = 0; i < filters.length; i++) {
					if (filters[i].uniqueNameAvailable(element)) return invertIfNeeded(true);
				}
				return invertIfNeeded(false);
			} else {
				for (int i = 0; i < filters.length; i++) {
					if (!filters[i].uniqueNameAvailable(element)) return invertIfNeeded(false);
				}
				return invertIfNeeded(true);
			}
		}
	}

	/**
	 * Returns the mode that every query reads; the comparison there uses ==, so only the exact
	 * TYPE_OR value selects OR behaviour.
	 */
	public int getType() {
		return type;
	}

	/**
	 * Every return path of the query methods goes through here, so inversion also applies to the
	 * empty-set default; isInverted is read again on each call.
	 */
	protected boolean invertIfNeeded(boolean value) {
		return (isInverted()) ? (! value) : value;
	}

	/**
	 * Builds a new array from the vector on each call, in vector order, so changing the returned
	 * array does not change the set. An element that is not an IFilter makes toArray throw
	 * ArrayStoreException.
	 */
	public IFilter[] getFilters() {
		return (IFilter[]) getFilterVector().toArray(new IFilter[0]);
	}

	/**
	 * Creates the vector on first use, so callers never receive null; the returned Vector is the
	 * live store, so changes made to it are seen by the next query.
	 */
	protected Vector getFilterVector() {
		if (filterVector == null) {
			filterVector = new Vector();
		}
		return filterVector;
	}

	/**
	 * Stores the given Vector itself rather than a copy, so later changes the caller makes to it
	 * are seen here; passing null makes the next getFilterVector start a new empty vector.
	 */
	protected void setFilterVector(Vector filterVector) {
		this.filterVector = filterVector;
	}

	/**
	 * Calls equals on each stored child with filter as the argument, so the child's equals decides
	 * a match; the loop stops at the first match, and an empty set returns false.
	 */
	public boolean contains(IFilter filter) {
		boolean exists = false;
		IFilter[] filters = getFilters();
		for (int i = 0; i < filters.length && !exists; i++) {
			if (filters[i].equals(filter)) exists = true;
		}
		return exists;
	}
}
