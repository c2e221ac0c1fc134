// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.pane;

import org.eclipse.swt.widgets.Button;

/**
 * A pane that holds panes and controls, each in the next cell of its grid.
 */
public interface ICompoundPane extends IBasicPane {

	/**
	 * Adds a pane whose single control fills it, e.g. a viewer.
	 */
	public IBasicPane addSimplePane(boolean grabHorizontal, boolean grabVertical);

	public ICompoundPane addGridLayoutPane(int numColumns, boolean makeColumnsEqualWidth);

	public Button addPushButton(String text);
}
