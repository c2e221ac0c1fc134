package com.dranero.selena.model.ui;

import com.dranero.selena.model.elements.Element;

import org.eclipse.core.runtime.Platform;

/**
 * Wraps one element. It adapts to any type the element is an instance of, and otherwise to what
 * the platform's adapter manager finds for the element.
 */
public class DefaultElementWrapper implements IElementWrapper {

	private Element myElement;

	public DefaultElementWrapper(Element element) {
		myElement = element;
	}

	public Object getOriginalElement() {
		return myElement;
	}

	/**
	 * Null when nothing adapts the element; subclasses look further then.
	 */
	public Object getAdapter(Class adapter) {
		Object result = null;
		if (adapter.isInstance(myElement)) {
			result = myElement;
		} else {
			result = Platform.getAdapterManager().getAdapter(myElement, adapter);
		}
		return result;
	}
}
