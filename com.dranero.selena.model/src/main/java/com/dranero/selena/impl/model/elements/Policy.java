/*
 * Supplies fallback values for element properties: a present value is returned unchanged, a
 * missing "$name" or "$metaclass" gets a fixed placeholder, and any other missing property stays
 * null.
 */
package com.dranero.selena.impl.model.elements;

class Policy {
    
    public static String propertyValueFor(final String propertyName, final String propertyValue) {
        if (propertyValue != null) {
            return propertyValue;
        }
        if ("$name".equals(propertyName)) {
            return UNKNOWN_NAME;
        }
        if ("$metaclass".equals(propertyName)) {
            return UNKNOWN_METACLASS;
        }
        return null;
    }
    
    public static final String UNKNOWN_NAME = "Unknown Name";
    
    public static final String UNKNOWN_METACLASS = "Unknown Metaclass";
}
