package com.dranero.selena.model.util;

/**
 * Marker for update commands
 */
public interface UpdateCommand extends Runnable {
}
