/*
 * Factories for typed enumerations that hold at most one value. Each private class keeps the value
 * in a field, hands it out on the first next and then clears the field, so hasMoreElements is
 * false afterwards. A null argument gives an enumeration that is empty from the start.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Property;
import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.enum_.PropertyEnumeration;
import com.dranero.selena.model.enum_.StringEnumeration;
import com.dranero.selena.model.enum_.UniqueNameEnumeration;

public abstract class SingleEnumeration
{
    public static PropertyEnumeration createPropertyEnumeration(Property property)
    {
        return new SinglePropertyEnumeration(property);
    }

    public static StringEnumeration createStringEnumeration(String string)
    {
        return new SingleStringEnumeration(string);
    }

    public static UniqueNameEnumeration createUniqueNameEnumeration(UniqueName uin)
    {
        return new SingleUniqueNameEnumeration(uin);
    }

    private static class SinglePropertyEnumeration
        implements PropertyEnumeration
    {
        public SinglePropertyEnumeration(Property property)
        {
            this.property = property;
        }

        public Property next()
        {
            Property result = this.property;
            // Clearing the field is what ends the enumeration. Example: built with property p,
            // hasMoreElements is true and next returns p; after that hasMoreElements is false and
            // any further next returns null.
            this.property = null;

            return result;
        }

        public boolean hasMoreElements()
        {
            // Null means either no value was given or it was already taken; the two cases cannot
            // be told apart.
            return this.property != null;
        }

        public Object nextElement()
        {
            // Delegates to next, so both ways of reading use up the same single value.
            return next();
        }

        private Property property = null;

    }

    private static class SingleStringEnumeration
        implements StringEnumeration
    {
        public SingleStringEnumeration(String string)
        {
            this.string = string;
        }

        public String next()
        {
            String result = this.string;
            // Same one-time hand-off as the property form.
            this.string = null;

            return result;
        }

        public boolean hasMoreElements()
        {
            return this.string != null;
        }

        public Object nextElement()
        {
            return next();
        }

        private String string = null;

    }

    private static class SingleUniqueNameEnumeration
        implements UniqueNameEnumeration
    {
        public SingleUniqueNameEnumeration(UniqueName uniqueName)
        {
            this.uniqueName = uniqueName;
        }

        public UniqueName next()
        {
            UniqueName result = this.uniqueName;
            // Same one-time hand-off as the property form.
            this.uniqueName = null;

            return result;
        }

        public boolean hasMoreElements()
        {
            return this.uniqueName != null;
        }

        public Object nextElement()
        {
            return next();
        }

        private UniqueName uniqueName = null;

    }

}
