/*
 * Typed enumeration whose next method returns each item as a String.
 */
package com.dranero.selena.model.enum_;

import java.util.Enumeration;

public interface StringEnumeration extends Enumeration {
	public String next();
}
