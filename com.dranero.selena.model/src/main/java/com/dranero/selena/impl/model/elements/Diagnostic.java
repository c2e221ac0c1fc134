package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.platform.DebugLevel;

public abstract class Diagnostic {
  /**
   * Associated category.
   */
  public static final String CATEGORY = "model";

  /**
   * Tracing of property map.
   */
  public static final String PROPERTY_MAP = "propertyMap";

  /**
   * Internal diagnostic monitor.
   */
  public static final String MONITOR = "monitor";

  /**
   * Some additional information during updating model elements.
   */
  public static final String UPDATE = "update";

  // Prevents instantiation.

  private Diagnostic() {
  }

  public static void enable() {
  }

  /**
   * Returns debug level.
   */
  public static DebugLevel getDebugLevel() {
    if (myDebugLevel == null) {
      // Read from the platform on first use and cached. Later changes on the platform are not
      // picked up.
      myDebugLevel = ModelPlugin.getDefault().getPlatform().getDebugLevel();
    }

    return myDebugLevel;
  }

  /**
   * Returns log level.
   */
  public static DebugLevel.LogLevel getLogLevel() {
    return getDebugLevel().getLogLevel();
  }

  /**
   * Returns log level.
   * 
   * @param category
   *            category to look up
   */
  public static DebugLevel.LogLevel getLogLevel(String category) {
    return getDebugLevel().getLogLevel(category);
  }

  public static boolean isMetricsEnabled() {
    return getDebugLevel().isMetricsEnabled();
  }

  public static void trace(String subCategory, String message) {
    // Only the sub-category is looked up, and a message is printed only when its level is exactly
    // ALL; any other level prints nothing.
    if (getLogLevel(subCategory).equals(DebugLevel.ALL)) {
      System.err.println("[" + CATEGORY + "." + subCategory + "]" + " " + message);
    }
  }

  private static boolean DEBUG = false;

  private static DebugLevel myDebugLevel;
}
