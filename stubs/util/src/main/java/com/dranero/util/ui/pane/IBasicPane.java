// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.pane;

import org.eclipse.swt.widgets.Composite;

/**
 * A pane is a composite that lays out what is put into it.
 */
public interface IBasicPane {

	public Composite getComposite();
}
