/*
 * Supplies the element actions for file and folder elements. Every single-element request gets the
 * same shared delete and open action instances, and there are no multi-element actions. The
 * provider does not filter by element, so each action's own isAvailable decides whether it
 * applies.
 */
package com.dranero.selena.model.extension.filefolder.actions;

import com.dranero.selena.model.elements.Element;
import com.dranero.selena.model.extension.action.ElementActionProvider;
import com.dranero.selena.model.extension.action.IElementMultiAction;
import com.dranero.selena.model.extension.action.IElementSingleAction;

public class FileFolderActionProvider extends ElementActionProvider {

	/**
	 * Created once and shared by every provider instance and every request.
	 */
	private static final DeleteAction deleteAction = new DeleteAction();
    private static final OpenAction openAction = new OpenAction();

	/**
	 * An empty array rather than null, so callers can iterate the multi-actions without a null
	 * check.
	 */
	private static final IElementMultiAction[] myMultiActions = new IElementMultiAction[0];
	private static final IElementSingleAction[] mySingleActions = new IElementSingleAction[] {deleteAction, openAction};

	/**
	 * The same array for every element; contextObjs is ignored.
	 */
	public IElementSingleAction[] getSingleActions(Element element, Element[] contextObjs) {
		return mySingleActions;
	}

	public IElementMultiAction[] getMultiActions(Element[] selectedElements) {
		return myMultiActions;
	}

}
