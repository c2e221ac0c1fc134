/*
 * Leaves setInverted abstract, so each concrete subclass decides how inversion is stored.
 */
package com.dranero.selena.model.extension.filter.internal;

public abstract class AbstractMutableFilter extends AbstractFilter implements IMutableFilter {
	public abstract void setInverted(boolean inverted);
}
