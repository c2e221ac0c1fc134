/*
 * Builds the serialized string of a unique name: the domain, then the subdomain, location and name
 * each after a colon, then one colon and value per parameter. Null parts are written as empty, and
 * trailing colons are removed.
 */
package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.Assert;

/**
 * Default serializer for UIN.
 */
public class UniqueNameSerializer {

    public static final String SEPARATOR = ":";
    public static final char SEPARATOR_CHAR = ':';

    /**
     * Serializes uniqueName to string.
     *
     * @param uin Unique name to serialize.
     * @return N":"M":"L":"NCN[":"NP1[":... Resulting string.
     */
    public static String toString(UniqueName uin) {
        StringBuffer result = new StringBuffer();
            result.append(uin.getDomain());
            result.append(SEPARATOR).append(
                uin.getSubDomain() == null ? "" : uin.getSubDomain());
            result.append(SEPARATOR).append(
                uin.getLocation() == null ? "" : uin.getLocation());
            result.append(SEPARATOR).append(
                uin.getName() == null ? "" : uin.getName());
        if (uin.getParametersCount() != 0) {
            for (int i = 0; i < uin.getParametersCount(); i++) {
                // Every parameter must be non-null, since it is appended between separators; a
                // null one fails the assertion.
                Assert.isLegal(
                    uin.getParameter(i) != null, "null parameter");
                result.append(SEPARATOR).append(
                    uin.getParameter(i));
            }
        }
        
        // drop trailing separators left by empty trailing parts.
        while (result.charAt(result.length()-1) == SEPARATOR_CHAR) {  
            // Drops one colon per pass, so domain "d" with no other parts goes from "d:::" to "d"
            // in three passes. Inner empty parts, as in "d::loc", keep their colons.
            result.delete(result.length()-1, result.length());
        }
        
        return result.toString();
    }
}
