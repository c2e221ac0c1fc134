package com.dranero.selena.model.util.various;

import com.dranero.selena.model.elements.ModelAccess;

/**
 * Provides helper methods to asynchronously execute runnables.
 * 
 */
public class AsyncRunner {
    
    /**
     * Asynchronously executes command in the event thread processing given command.
     */
    public static void asyncExcec(Runnable command)
    {
        // Only hands the command to ModelAccess.runCommandLater; when and on which thread it runs
        // is decided there.
        ModelAccess.runCommandLater(command);
    }
}
