/*
 * An IllegalArgumentException whose getName returns the JVM's user.name system property.
 */
package com.dranero.selena.model.util;

public class InvalidTesterException extends IllegalArgumentException
{
    public String getName()
    {
        return System.getProperty("user.name");
    }

}
