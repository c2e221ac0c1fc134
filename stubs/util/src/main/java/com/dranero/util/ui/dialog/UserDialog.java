// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.ui.dialog;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal message boxes for the user; call them in the UI thread.
 */
public class UserDialog {

	/**
	 * @return true iff the user answered OK
	 */
	public static boolean openConfirm(Shell parent, String title, String message) {
		return MessageDialog.openConfirm(parent, title, message);
	}

	public static void openError(Shell parent, String title, String message) {
		MessageDialog.openError(parent, title, message);
	}
}
