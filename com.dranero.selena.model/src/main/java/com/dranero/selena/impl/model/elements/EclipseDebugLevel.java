package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.platform.DebugLevel;

import org.eclipse.core.runtime.Platform;

/**
 * The debug level from the plug-in's debug options (Eclipse started with -debug and an .options
 * file): "com.dranero.selena.model/debug/level" is none, severe or all, a category may have its
 * own ".../debug/level/CATEGORY", and ".../debug/metrics" true turns metrics on. Without options
 * the level is NONE.
 */
public class EclipseDebugLevel implements DebugLevel {
    private static final String LEVEL_OPTION = ModelPlugin.PLUGIN_ID + "/debug/level";
    private static final String METRICS_OPTION = ModelPlugin.PLUGIN_ID + "/debug/metrics";

    public boolean isMetricsEnabled() {
        return "true".equalsIgnoreCase(Platform.getDebugOption(METRICS_OPTION));
    }

    public LogLevel getLogLevel() {
        return toLogLevel(Platform.getDebugOption(LEVEL_OPTION), NONE);
    }

    /**
     * A category without a level of its own has the general one.
     */
    public LogLevel getLogLevel(String category) {
        return toLogLevel(Platform.getDebugOption(LEVEL_OPTION + "/" + category), getLogLevel());
    }

    private static LogLevel toLogLevel(String option, LogLevel defaultLevel) {
        if ("all".equalsIgnoreCase(option)) {
            return ALL;
        }
        if ("severe".equalsIgnoreCase(option)) {
            return SEVERE;
        }
        if ("none".equalsIgnoreCase(option)) {
            return NONE;
        }
        return defaultLevel;
    }
}
