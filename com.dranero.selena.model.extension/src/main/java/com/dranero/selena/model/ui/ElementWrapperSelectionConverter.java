package com.dranero.selena.model.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.ListenerList;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * A selection provider in front of another one: it hands out the other's selection with each
 * object replaced by its wrapper. Objects the converter gives no wrapper stay as they are, and a
 * selection that is not structured is handed out unchanged. Its listeners hear of every change of
 * the other's selection, with this provider as the source.
 */
public class ElementWrapperSelectionConverter implements ISelectionProvider {

	private ISelectionProvider mySelectionProvider;

	private IElementWrapperConverter myConverter;

	private ListenerList myListeners = new ListenerList();

	public ElementWrapperSelectionConverter(ISelectionProvider selectionProvider, IElementWrapperConverter converter) {
		mySelectionProvider = selectionProvider;
		myConverter = converter;
		mySelectionProvider.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				SelectionChangedEvent converted = new SelectionChangedEvent(ElementWrapperSelectionConverter.this, getSelection());
				Object[] listeners = myListeners.getListeners();
				for (int i = 0; i < listeners.length; i++) {
					((ISelectionChangedListener) listeners[i]).selectionChanged(converted);
				}
			}
		});
	}

	public void addSelectionChangedListener(ISelectionChangedListener listener) {
		myListeners.add(listener);
	}

	public void removeSelectionChangedListener(ISelectionChangedListener listener) {
		myListeners.remove(listener);
	}

	public ISelection getSelection() {
		ISelection selection = mySelectionProvider.getSelection();
		if (selection instanceof IStructuredSelection) {
			List result = new ArrayList();
			Object[] objects = ((IStructuredSelection) selection).toArray();
			for (int i = 0; i < objects.length; i++) {
				IElementWrapper wrapper = myConverter.getWrapper(objects[i]);
				result.add(wrapper != null ? wrapper : objects[i]);
			}
			selection = new StructuredSelection(result);
		}
		return selection;
	}

	/**
	 * Wrappers are replaced by their elements before the selection goes to the other provider.
	 */
	public void setSelection(ISelection selection) {
		if (selection instanceof IStructuredSelection) {
			List result = new ArrayList();
			Object[] objects = ((IStructuredSelection) selection).toArray();
			for (int i = 0; i < objects.length; i++) {
				if (objects[i] instanceof IElementWrapper) {
					result.add(((IElementWrapper) objects[i]).getOriginalElement());
				} else {
					result.add(objects[i]);
				}
			}
			selection = new StructuredSelection(result);
		}
		mySelectionProvider.setSelection(selection);
	}
}
