/*
 * Specialises ExistenceProvider for references without adding any methods of its own.
 */
package com.dranero.selena.model.extension;

public interface ReferenceExistenceProvider extends ExistenceProvider {
}
