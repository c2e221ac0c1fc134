package com.dranero.selena.model.util.various;

/**
 * Known Model Element stereotype constants
 */
public interface Stereotype {
	/**
	 * Name of the stereotype to be used for component-interfaces
	 * and for view-interfaces in design elements 
	 */
	public static final String COMPONENT_INTERFACE = "interface";
}
