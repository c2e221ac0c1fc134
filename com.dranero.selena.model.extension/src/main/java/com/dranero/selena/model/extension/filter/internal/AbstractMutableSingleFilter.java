/*
 * Supplies setInverted for single filters by writing the inherited inverted field directly.
 */
package com.dranero.selena.model.extension.filter.internal;

public abstract class AbstractMutableSingleFilter extends AbstractSingleFilter implements IMutableFilter {
	public void setInverted(boolean inverted) {
		this.inverted = inverted;
	}
}
