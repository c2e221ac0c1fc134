package com.dranero.selena.model.util;

/**
 * Defines convenience assertion support.
 *
 * This class defines methods for checking pre- or post- conditions
 * ("assertions"). Every method succeeds if the assertion holds and fails
 * otherwise. These methods are useful for implementing defensive programming.
 *
 * IllegalArgumentException or IllegalStateException is raised when methods
 * in this class are not given proper parameter values
 */
public final class Assert {
private Assert() {}

    /**
     * Asserts that the given boolean is <code>true</code>.
     */
    public static boolean isLegal(boolean aCondition) {
        return isLegal(aCondition, ""); //$NON-NLS-1$
    }

    /**
     * Asserts that the given boolean is <code>true</code>.
     */
    public static boolean isLegal(boolean aCondition, String aMessage) {
        // A failure throws IllegalArgumentException with the bare message. On success the
        // condition, which is then always true, is returned so the call can sit inside an
        // expression.
        if (!aCondition)
            throw new IllegalArgumentException(aMessage);
        return aCondition;
    }

    /**
     * Asserts that the given object is not <code>null</code>.
     */
    public static void isNotNull(Object anObject) {
        isNotNull(anObject, ""); //$NON-NLS-1$
    }

    /**
     * Asserts that the given object is not <code>null</code>.
     */
    public static void isNotNull(Object anObject, String aMessage) {
        // A null check throws IllegalStateException, not IllegalArgumentException, and prefixes
        // "null argument:" to the message.
        if (anObject == null)
            throw new IllegalStateException("null argument:" + aMessage); //$NON-NLS-1$
    }

    /**
     * Asserts that the given boolean is <code>true</code>.
     */
    public static boolean isTrue(boolean aCondition) {
        return isTrue(aCondition, ""); //$NON-NLS-1$
    }

    /**
     * Asserts that the given boolean is <code>true</code>.
     */
    public static boolean isTrue(boolean aCondition, String aMessage) {
        // Throws IllegalStateException with an "assertion failed: " prefix, while isLegal throws
        // IllegalArgumentException.
        if (!aCondition)
            throw new IllegalStateException("assertion failed: " + aMessage); //$NON-NLS-1$
        return aCondition;
    }

}
