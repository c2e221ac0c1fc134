/*
 * Checked exception that carries only a message.
 */
package com.dranero.selena.impl.model.elements;

public class PropertyUniqueNameProviderException extends Exception {
    public PropertyUniqueNameProviderException(String message) {
        super(message);
    }
}
