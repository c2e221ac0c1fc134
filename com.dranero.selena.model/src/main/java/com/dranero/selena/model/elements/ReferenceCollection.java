/*
 * Entity that also holds references, combining Entity with ReferenceContainer.
 */
package com.dranero.selena.model.elements;

public interface ReferenceCollection extends Entity, ReferenceContainer {}
