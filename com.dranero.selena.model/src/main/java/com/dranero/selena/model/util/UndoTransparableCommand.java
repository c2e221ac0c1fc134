package com.dranero.selena.model.util;

/**
 * Marker for commands that are transparent to undo
 */
public interface UndoTransparableCommand extends Runnable {
}
