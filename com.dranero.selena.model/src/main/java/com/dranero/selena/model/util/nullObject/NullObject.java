package com.dranero.selena.model.util.nullObject;

/**
 * Marks a class whose instances stand for "nothing" (an empty enumeration, say), so callers can
 * tell them from real objects.
 */
public interface NullObject {
}
