package com.dranero.selena.model.extension.action;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.ObjectPropertyProvider;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a way to contribute single and multi actions for Selena model elements.
 * This class implements a ObjectPropertyProvider returning actons. 
 */
public abstract class ElementActionProvider implements ObjectPropertyProvider, IElementActionProvider {

	/**
	 * The Selena client property key to set the value.
	 */
	public static final String ACTION_PROVIDER_KEY = "com.dranero.selena.model.extension.action.CONTEXT_ACTION_PROVIDER";

	/**
	 * Returns <code>false</code> as the property value can't be set.
	 */
	public boolean canSetObjectPropertyValue(Element propMap, String property, Object value) {
		// Always false for any element, key or value. This matches setObjectPropertyValue ignoring
		// writes.
		return false;
	}

	/**
	 * Created on first use and then reused for every element and property. It always holds exactly
	 * this provider.
	 */
	private Vector objVector;

	/**
	 * Returns an enumeration containing only this provider.
	 */
	public Enumeration objectPropertyValues(Element propMap, String property) {
		// The element and property arguments are ignored. Every call enumerates the same single
		// value.
		if (objVector == null) {
			objVector = new Vector();
			objVector.add(this);
		}
		return objVector.elements();
	}

	/**
	 * Returns this provider as the property value.
	 */
	public Object getObjectPropertyValue(Element propMap, String property) {
		// The provider is its own property value. Callers cast it to IElementActionProvider to ask
		// for actions.
		return this;
	}

	/**
	 * Nothing happens as the property is read only.
	 */
	public void setObjectPropertyValue(Element propMap, String property, Object value) {
		// do nothing
	}

	/**
	 * Checks iff the property key is ACTION_PROVIDER_KEY. 
	 * @param propMap as selction context
	 * @param property as requested key
	 * @return true iff the property i ACTION_PROVIDER_KEY
	 */
	public boolean isPropertyProviderApplicable(Element propMap, String property) {
		// The constant is on the left, so a null property gives false instead of an exception.
		return ACTION_PROVIDER_KEY.equals(property);
	}

	/**
	 * Returns all available single actions. The result depends on the current
	 * action object and the current context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param actionObj the current action object
	 * @param contextObjs the current context objects
	 * @return an array of all applicable single actions
	 */
	public abstract IElementSingleAction[] getSingleActions(Element actionObj, Element[] contextObjs);

	/**
	 * Returns all available multi-selection actions. The result depends on the current
	 * context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param contextObjs the current context objects
	 * @return an array of all applicable multi actions
	 */
	public abstract IElementMultiAction[] getMultiActions(Element[] contextObjs);
}
