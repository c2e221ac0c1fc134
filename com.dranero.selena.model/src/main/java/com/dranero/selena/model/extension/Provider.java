package com.dranero.selena.model.extension;

/** Super interface for all model providers api/extension/conventions.
*/
public interface Provider {
}
