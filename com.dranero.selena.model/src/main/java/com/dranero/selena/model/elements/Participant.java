/*
 * A link participant identified by unique name and role, with string property values.
 */
package com.dranero.selena.model.elements;

public interface Participant {
	public UniqueName getUniqueName();

	public String getRole();

	public String getPropertyValue(String propertyName);
}
