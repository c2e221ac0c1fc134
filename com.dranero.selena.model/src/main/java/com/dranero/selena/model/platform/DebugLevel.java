/*
 * Declares a debug setting that reports whether metrics are enabled and gives a log level, either
 * overall or for a named category.
 */
package com.dranero.selena.model.platform;

public interface DebugLevel {

    /**
     * LogLevel has no state, so these three constants differ only by identity, and equals behaves
     * the same as == for them.
     */
    LogLevel NONE = new LogLevel();
    LogLevel SEVERE = new LogLevel();
    LogLevel ALL = new LogLevel();

    boolean isMetricsEnabled();

    LogLevel getLogLevel();

    LogLevel getLogLevel(String category);


    //##################################################################
    //###         Inner classes
    //##################################################################


    class LogLevel
    {
    }

}
