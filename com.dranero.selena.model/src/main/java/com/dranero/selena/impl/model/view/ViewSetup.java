/*
 * Constructs a ViewAccessImpl, whose constructor passes itself to setImplementation.
 */
package com.dranero.selena.impl.model.view;

public abstract class ViewSetup {
	public static void execute () {
		new ViewAccessImpl();
	}
}
