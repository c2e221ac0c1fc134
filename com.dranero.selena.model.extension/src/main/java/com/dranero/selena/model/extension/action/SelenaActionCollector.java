package com.dranero.selena.model.extension.action;

import com.dranero.selena.model.elements.Element;
import com.dranero.util.action.IActionContext;
import com.dranero.util.action.IActionProvider;
import com.dranero.util.action.ICategory;
import com.dranero.util.action.IFallbackAction;
import com.dranero.util.action.IGenericAction;
import com.dranero.util.action.IGenericActionContainer;
import com.dranero.util.ui.action.ConvenientActionContainer;

import java.util.Enumeration;

/**
 * The action collector colllects all actions for one specific element, based on the 
 * provider mechanism.
 */
public class SelenaActionCollector implements IActionProvider {

	/**
	 * Returns all available multi-selection actions. The result depends on the current
	 * action object and the current context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param context the current action context
	 * @return a container of all applicable multi actions
	 */
	public IGenericActionContainer getMultiActions(IActionContext context) {
		// The type constant decides which provider method getActions calls.
		return getActions(context, GenericElementActionWrapper.MULTI_ACTION);
	}

	/**
	 * Returns all available single actions. The result depends on the current
	 * action object and the current context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param context the current action context
	 * @return a container of all applicable single actions
	 */
	public IGenericActionContainer getSingleActions(IActionContext context) {
		return getActions(context, GenericElementActionWrapper.SINGLE_ACTION);
	}

	/**
	 * Returns all available action. The result depends on the current
	 * action object and the current context objects. 
	 * This method should not perform "costly" calculations, as it is called
	 * frequently.
	 * @param context the current action context
	 * @param type single or multi action
	 * @return a container of all applicable actions of the given type
	 */
	private IGenericActionContainer getActions(IActionContext context, int type) {
		IGenericActionContainer result = new ConvenientActionContainer();
		Object obj = context.getActionObject();
		// For any other action object the container stays empty.
		if (obj instanceof Element){
			// Null if any context object is not an Element. getContextObjects must not return
			// null, since its length is read.
			Element[] contextObjs = castElementArray(context.getContextObjects());
			Element actionObj =castElement(context.getActionObject());
			// Every value registered under ACTION_PROVIDER_KEY is visited in order, so several
			// providers can contribute to one element.
			Enumeration enumeration = 
				actionObj.objectPropertyValues(ElementActionProvider.ACTION_PROVIDER_KEY);
			// now really get the values
			while (enumeration.hasMoreElements()) {
				Object providerObj = enumeration.nextElement();
				// A selection with even one non-Element context object yields no actions from any
				// provider.
				if (providerObj instanceof IElementActionProvider && contextObjs != null) {
					IElementActionProvider pro = (IElementActionProvider) providerObj;
					if (type == GenericElementActionWrapper.SINGLE_ACTION) {
						// the single action:
						IElementSingleAction[]  tmp = pro.getSingleActions(actionObj, contextObjs);
						// Providers must return a non-null array. An empty array adds nothing.
						for (int i = 0; i < tmp.length; i++) {
							result.addAction(new GenericElementActionWrapper(tmp[i]));
						}
					} else 	if (type == GenericElementActionWrapper.MULTI_ACTION) {
						// the multi action
						IElementMultiAction[]  tmp = pro.getMultiActions(contextObjs);
						for (int i = 0; i < tmp.length; i++) {
							result.addAction(new GenericElementActionWrapper(tmp[i]));
						}
					}
				}
			}

		}
		return result;
	}

	/**
	 * Tries to create a Element array from the given Object array.
	 * @param objectArray an Object array
	 * @return a Element array, or <code>null</code> if any entry is no Element
	 */
	private Element[] castElementArray(Object[] objectArray) {
		// An empty input gives an empty array, not null, so an empty selection still counts as
		// valid.
		Element[] result = new Element[objectArray.length];
		// The loop stops at the first non-Element, because result has become null.
		for (int i = 0; i < objectArray.length && result != null; i++) {
			if (objectArray[i] instanceof Element) {
				result[i] = (Element) objectArray[i];
			} else {
				// complete failure, return null
				result = null;
			}
		}
		return result;
	}

	/**
	 * Tries to create a Element from the given Object
	 * @param object an Object 
	 * @return a Element, or <code>null</code> if the object is no Element
	 */
	private Element castElement(Object object) {
		Element result = null;
		if (object instanceof Element) {
			result = (Element) object;
		} 
		return result;
	}

	/**
	 * Wrapp the Selena specific actions into a generic action.
	 */
	public class GenericElementActionWrapper implements IGenericAction {

		/** In case of a single action. */
		public static final int SINGLE_ACTION = 0;
		/** In case of a multi action. */
		public static final int MULTI_ACTION = 1;

		/** Wrapped action type. */
		private int type;
		
		/** In case of a single aciton. */
		private IElementSingleAction mySingleAction = null;
		
		/** In case of a multi action. */
		private IElementMultiAction myMultiAction = null;
		
		/**
		 * Creates a new action wrapper for a single action.
		 * @param singleAction elemtn action to wrapp
		 */
		public GenericElementActionWrapper(IElementSingleAction singleAction) {
			// Exactly one of the two action fields is set and the other stays null. toString and
			// isFallbackAction rely on this.
			type = SINGLE_ACTION;
			mySingleAction = singleAction;
		}

		/**
		 * Creates a new action wrapper for a multi action.
		 * @param multiAction elemtn action to wrapp
		 */
		public GenericElementActionWrapper(IElementMultiAction multiAction) {
			type = MULTI_ACTION;
			myMultiAction = multiAction;
		}
		/**
		 * Returns true iff the action is available. 
		 * This is relevant e.g. for a context menu which doesn't contain
		 * actions which are not available, but only disabled actions.
		 * @param context the current action context
		 * @return boolean
		 */
		public boolean isAvailable(IActionContext context) {
			// castElement and castElementArray belong to the enclosing collector, since this is an
			// inner class. The context is re-checked on every call, and a non-Element anywhere
			// gives false.
			Element actionObj =castElement(context.getActionObject());
			Element[] contextObjs = castElementArray(context.getContextObjects());
			if(actionObj != null && contextObjs != null) {
				return isAvailable(actionObj, contextObjs);
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true iff the wrapped action is available. 
		 * @param actionObj the current action object
		 * @param contextObjs the current context objects
		 * @return boolean
		 */
		private boolean isAvailable(Element actionObj, Element[] contextObjs) {
			boolean result = false;
			switch (type) {
			case SINGLE_ACTION:
				// Single actions see only the action object; the context objects are ignored.
				result = mySingleAction.isAvailable(actionObj);
				break;
			case MULTI_ACTION:
				// Multi actions see only the context objects; the action object must still be an
				// Element to get here.
				result = myMultiAction.isAvailable(contextObjs);
				break;
			}
			return result;
		}

		/**
		 * Returns true iff the action is enabled. 
		 * This is relevant e.g. for a context menu which contains
		 * actions which are not enabled, but are disabled.
		 * @param context the current action context
		 * @return boolean
		 */
		public boolean isEnabled(IActionContext context) {
			Element actionObj =castElement(context.getActionObject());
			Element[] contextObjs = castElementArray(context.getContextObjects());
			if(actionObj != null && contextObjs != null) {
				return isEnabled(actionObj, contextObjs);
			} else {
				return false;
			}
		}
		
		/**
		 * Returns true iff the wrapped action is enabled. 
		 * @param actionObj the current action object
		 * @param contextObjs the current context objects
		 * @return boolean
		 */
		private boolean isEnabled(Element actionObj, Element[] contextObjs) {
			boolean result = false;
			switch (type) {
			case SINGLE_ACTION:
				result = mySingleAction.isEnabled(actionObj);
				break;
			case MULTI_ACTION:
				result = myMultiAction.isEnabled(contextObjs);
				break;
			}
			return result;
		}

		/**
		 * Executes the action.
		 * @param context the current action context
		 */
		public void run(IActionContext context) {
			Element actionObj =castElement(context.getActionObject());
			Element[] contextObjs = castElementArray(context.getContextObjects());
			// When the context does not convert to Elements, run silently does nothing.
			if(actionObj != null && contextObjs != null) {
				switch (type) {
				case SINGLE_ACTION:
					mySingleAction.run(actionObj);
					break;
				case MULTI_ACTION:
					myMultiAction.run(contextObjs);
					break;
				}
			}
		}
		
		/**
		 * Return the category of the wrapped action.
		 * @return the category it belongs to or <code>null</code>
		 */
		public ICategory getCategory() {
			ICategory category = null;
			switch (type) {
			case SINGLE_ACTION:
				// The category comes from the wrapped action and may be null.
				category = mySingleAction.getCategory();
				break;
			case MULTI_ACTION:
				category = myMultiAction.getCategory();
				break;
			}
			
			return category;
		}
		
		public String toString() {
			// The wrapper's own identity comes first, followed by " -> " and the wrapped action's
			// text.
			String result = super.toString();
			if (mySingleAction != null) {
				result = result + " -> " + mySingleAction.toString();
			}
			if (myMultiAction != null) {
				result = result + " -> " + myMultiAction.toString();
			}
			return result;
		}

		/**
		 * Returns true iff the wrapped action is a fallback action.
		 */
		public boolean isFallbackAction() {
			boolean result = false;
			// The fallback marker is read from the wrapped action, so wrapping an IFallbackAction
			// keeps it recognisable.
			if (mySingleAction != null && mySingleAction instanceof IFallbackAction) {
				result = true;
			} else if (myMultiAction != null && myMultiAction instanceof IFallbackAction) {
				result = true;
			}
			return result;
		}
	}
}
