/*
 * Marker interface: an IFilter subtype that declares no members of its own.
 */
package com.dranero.selena.model.extension.filter.internal;

import com.dranero.selena.model.extension.filter.IFilter;

public interface ISingleFilter extends IFilter
{
}
