package com.dranero.selena.model.extension;

import com.dranero.selena.model.elements.Element;
import com.dranero.util.action.IActionContext;
import com.dranero.util.action.IActionProvider;
import com.dranero.util.action.IGenericAction;
import com.dranero.util.action.IGenericActionContainer;
import com.dranero.util.ui.action.ConvenientActionContainer;

/**
 * The action provider mechanism implements a kind of chain of responsibility pattern.
 * A model element is asked for a single property value, which may be an action provider,
 * an action container or an action.
 */
public class GenericActionProvider implements IActionProvider {

	/**
	 * The property name for which the Selena model elements will be questioned
	 * to get a value, which is an action provider, an action container or an action.
	 */
	public static final String ACTION_PROPERTY_KEY = "ActionProperty";


	// *
	// * Returns all available single actions. The result depends on the current
	// * action object and the current context objects. 
	// * This method should not perform "costly" calculations, as it is called
	// * frequently.
	// * @param context the current action context
	public IGenericActionContainer getSingleActions(IActionContext context) {
		// An empty container is returned, never null, when the action object is not an Element or
		// carries no usable property value.
		IGenericActionContainer result = new ConvenientActionContainer();
		Object object = context.getActionObject();
		if (object instanceof Element) {
			final Element ecOimElement = (Element) object;

			// Only the single value for ACTION_PROPERTY_KEY is consulted here. Several values for
			// that key would need objectPropertyValues instead.
			Object providerObj = ecOimElement.getObjectPropertyValue(ACTION_PROPERTY_KEY);

			// The three checks are separate ifs, not else-if. A value implementing more than one
			// of these interfaces contributes through each branch.
			if (providerObj instanceof IActionProvider) {
				IGenericActionContainer tmpResult = ((IActionProvider) providerObj).getSingleActions(context);
				// A delegated provider may return null. That case adds nothing rather than
				// failing.
				if (tmpResult != null) {
					result.addActions(tmpResult);
				}
			}
			if (providerObj instanceof IGenericActionContainer) {
				result.addActions((IGenericActionContainer)providerObj);
			}
			if (providerObj instanceof IGenericAction) {
				result.addAction((IGenericAction)providerObj);
			}
			// TODO Do we need functionality for PropertyMap and others?
		}
		return result;
	}

	// *
	// * Returns all available multi-selection actions. The result depends on the current
	// * action object and the current context objects. 
	// * This method should not perform "costly" calculations, as it is called
	// * frequently.
	// * @param context the current action context
	public IGenericActionContainer getMultiActions(IActionContext context) {
		// we do not support multi actions
		return new ConvenientActionContainer();
	}

}
