/*
 * Adapts a viewer's selection for the workbench by turning each selected Element into a
 * DefaultElementWrapper, through a private converter handed to the base class.
 */
package com.dranero.selena.model.extension.ui.view;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.ui.DefaultElementWrapper;
import com.dranero.selena.model.ui.ElementWrapperSelectionConverter;
import com.dranero.selena.model.ui.IElementWrapper;
import com.dranero.selena.model.ui.IElementWrapperConverter;

import org.eclipse.jface.viewers.ISelectionProvider;

/**
 * Selection converter that wraps selected elements into element wrappers.
 */
public class SimpleSelectionConverter extends ElementWrapperSelectionConverter {
	private static class ElementWrapperConverter implements IElementWrapperConverter {

		/**
		 * @see IElementWrapperConverter#getWrapper(Object).
		 */
		public IElementWrapper getWrapper(Object object) {
			// Objects that are not Elements get no wrapper, so the result stays null for them.
			IElementWrapper wrapper = null;
			if(object instanceof Element) {
				wrapper = new DefaultElementWrapper((Element)object);
			}
			return wrapper;
		}
	}
	
	/**
	 * The given provider is the source whose selections are converted.
	 */
	public SimpleSelectionConverter(ISelectionProvider selectionProvider) {
		super(selectionProvider, new ElementWrapperConverter());
	}
}
