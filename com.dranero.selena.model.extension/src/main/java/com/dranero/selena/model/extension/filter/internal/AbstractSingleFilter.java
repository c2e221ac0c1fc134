/*
 * Abstract filter base that adds no members, only the ISingleFilter type.
 */
package com.dranero.selena.model.extension.filter.internal;

public abstract class AbstractSingleFilter extends AbstractFilter
    implements
      ISingleFilter
{
}
