/*
 * Adds up elapsed milliseconds per key while diagnostic metrics are enabled. One shared nesting
 * level means only the outermost start/stop pair is timed, so nested calls for any key add
 * nothing.
 */
package com.dranero.selena.impl.model.elements;

import java.util.HashMap;
import java.util.Map;

public class ModelMetrics {
    public static void start(Object key) {
        if (!Diagnostic.isMetricsEnabled()) {
            return;
        }
        // increaseLevel returns the level before incrementing, so a start time is stored only at
        // the outermost level.
        if (increaseLevel() == 0) {
            myStartTime.put(key, new Long(System.currentTimeMillis()));
        }
    }

    public static void stop(Object key) {
        if (!Diagnostic.isMetricsEnabled()) {
            return;
        }
        // decreaseLevel returns the level after decrementing. At zero, the time since the stored
        // start is added to the key's running total. Example: a start at 1000, a stop at 1250 and
        // a previous total of 40 give 290.
        if (decreaseLevel() == 0) {
            Long startTime = (Long) myStartTime.get(key);
            Long value = (Long) myMap.get(key);
            if (value == null) {
                value = new Long(0);
            }
            if (startTime != null) {
                value = new Long(System.currentTimeMillis() - startTime.longValue() + value.longValue());
                myMap.put(key, value);
            }
        }
    }

    /**
     * Resets the totals and the nesting level.
     */
    public static void flush() {
        myLevels.clear();
        myMap.clear();
        myLevel = 0;
    }

    /**
     * Returns the live map itself, so later stops and flush change what the caller holds.
     */
    public static Map getResults() {
        return myMap;
    }

    private static long increaseLevel() {
        int result = myLevel;
        myLevel++;
        return result;
    }

    private static long decreaseLevel() {
        myLevel--;
        return myLevel;
    }

    private static Map myMap = new HashMap();
    private static Map myStartTime = new HashMap();
    private static Map myLevels = new HashMap();
    private static int myLevel = 0;
}
