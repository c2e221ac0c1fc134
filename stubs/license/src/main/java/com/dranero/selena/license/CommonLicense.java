package com.dranero.selena.license;

/**
 * Stand-in for the licence client (outside code, no licence server here). It always refuses:
 * no feature is available, and the function handed in is never called.
 */
public class CommonLicense {

    public static boolean isFeatureAvailable(String product, String feature, UnaryOperation function) {
        System.err.println("licence: feature " + product + "/" + feature + " refused (no licence server)");
        return false;
    }
}
