// Stand-in for the absent com.dranero.util library (outside code), written from what its callers use.
package com.dranero.util.action;

/**
 * The predefined categories.
 */
public class Category implements ICategory {

	public static final Category DELETE = new Category("Delete");

	public static final Category OPEN = new Category("Open");

	private String myName;

	public Category(String name) {
		myName = name;
	}

	public String getName() {
		return myName;
	}
}
