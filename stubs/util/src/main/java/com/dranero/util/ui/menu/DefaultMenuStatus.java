// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.menu;

import com.dranero.util.ui.IContext;

/**
 * The status of a menu entry; by default the entry is enabled in every context. Subclasses narrow
 * it.
 */
public class DefaultMenuStatus {

	public boolean isEnabled(IContext context) {
		return true;
	}
}
