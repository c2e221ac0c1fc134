/*
 * Adapts the object-typed checks and lookups inherited from OpenInEditorAction to Selena model
 * elements. Each object overload tests for an Element, casts it, and calls the abstract element
 * overload that a subclass supplies; any other object gets false or null.
 */
package com.dranero.selena.model.extension.action.predefined;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.action.IElementSingleAction;
import com.dranero.util.action.predefined.OpenInEditorAction;

import org.eclipse.core.resources.IFile;

/**
 * Opens a Selena model element in an editor; the generic object methods
 * delegate to the element specific ones.
 */
public abstract class OpenElementInEditorAction extends OpenInEditorAction implements IElementSingleAction {

	/**
	 * The cast makes the call bind to the abstract Element overload instead of recursing into this
	 * method; anything that is not an Element is reported as unavailable.
	 */
	public boolean isAvailable(Object object) {
		boolean result = false;
		if (object instanceof Element) {
			result = isAvailable((Element) object);
		}
		return result;
	}

	public boolean isEnabled(Object object) {
		boolean result = false;
		if (object instanceof Element) {
			result = isEnabled((Element) object);
		}
		return result;
	}

	/**
	 * Returns null for objects that are not Elements.
	 */
	public IFile getFile(Object object) {
		IFile result = null;
		if (object instanceof Element) {
			result = getFile((Element) object);
		}
		return result;
	}

	public SelectionPosition getSelectionPosition(Object object) {
		SelectionPosition result = null;
		if (object instanceof Element) {
			result = getSelectionPosition((Element) object);
		}
		return result;
	}

	/**
	 * Subclasses implement these four; the Object overloads above call them only with non-null
	 * Element arguments.
	 */
	public abstract boolean isAvailable(Element obj);
	public abstract boolean isEnabled(Element obj);
	public abstract IFile getFile(Element obj);
	public abstract SelectionPosition getSelectionPosition(Element obj);

	public void run(Element contextObj) {
		// dispatches to the generic run of OpenInEditorAction
		((OpenInEditorAction) this).run(contextObj);
	}


}
