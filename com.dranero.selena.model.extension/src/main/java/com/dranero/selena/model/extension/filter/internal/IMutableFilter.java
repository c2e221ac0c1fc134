/*
 * Filter type whose inversion flag can be changed after it is created.
 */
package com.dranero.selena.model.extension.filter.internal;

import com.dranero.selena.model.extension.filter.IFilter;

public interface IMutableFilter extends IFilter
{
  public void setInverted(boolean inverted);
}
