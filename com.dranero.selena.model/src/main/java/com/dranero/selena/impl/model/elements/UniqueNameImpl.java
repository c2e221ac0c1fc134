package com.dranero.selena.impl.model.elements;

import com.dranero.selena.model.elements.UniqueName;
import com.dranero.selena.model.util.Assert;

import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Default implementation for UniqueName.
 */
public class UniqueNameImpl implements UniqueName, Comparable {

    /**
     * Constructor.
     *
     * @param domain N, non-null.
     * @param subDomain M, used <code>null</code> if not specified.
     * @param location L, used <code>null</code> if not specified.
     * @param name NCN, used <code>null</code> if not specified.
     * @param parameters NPi, used <code>null</code> if not specified.
     */
    public UniqueNameImpl(
        final String domain,
        final String subDomain,
        final String location,
        final String name,
        final String[] parameters)
    {
        Assert.isLegal(domain != null, "null domain");
        // The colon is the serialization separator. A colon inside any part would shift the fields
        // when the string is parsed back.
        Assert.isLegal(domain.indexOf(":") == -1);
        myDomain = domain.intern();

        Assert.isLegal(subDomain == null || subDomain.indexOf(":") == -1);
        // Missing parts are stored as empty strings, matching what the parsing constructor
        // produces for absent tokens.
        mySubDomain = subDomain == null ? "" : subDomain.intern();
        
        Assert.isLegal(location == null || location.indexOf(":") == -1);
        myLocation = location == null ? "" : location.intern();

        Assert.isLegal(name == null || name.indexOf(":") == -1);
        myName = name == null ? "" : name.intern();
        
        if (parameters != null) {
            for (int i = 0; i < parameters.length; i++) {
                // Each parameter must be non-null and free of colons, for the same round-trip
                // reason as the other parts.
                Assert.isLegal(parameters[i] != null
                    && parameters[i].indexOf(":") == -1);
            }
        
            myParameters = parameters;
        }
        else {
            myParameters = EMPTY_PARAMETERS;
        }
    }

    /**
     * Constructor.
     * 
     * @param serialization Serialized representation of a UIN object.
     */
    public UniqueNameImpl(String serialization) {
        // Parses the form written by UniqueNameSerializer. Parts missing because trailing
        // separators were dropped become empty. For example "a:b" gives domain "a", subDomain "b",
        // empty location and name, and no parameters.
        Assert.isLegal(serialization != null);
        //:TODO: Variant emprovement, use SEPARATOR_CHAR and skip spaces.
        //       Another solution would be to use indexOf(SEPARATOR)
        //       and manually skip tokens untill parameters appear.
        UniqueNameTokenizer tokenizer
            = new UniqueNameTokenizer(serialization, UniqueNameSerializer.SEPARATOR);
        // The domain should always be present.
        Assert.isLegal(tokenizer.hasMoreTokens());
        myDomain = tokenizer.nextToken().intern(); 

        if (tokenizer.hasMoreTokens()) {
            mySubDomain = tokenizer.nextToken().intern(); 
        }
        else {
            mySubDomain = "";
        }

        if (tokenizer.hasMoreTokens()) {
            myLocation = tokenizer.nextToken().intern(); 
        }
        else {
            myLocation = "";
        }

        if (tokenizer.hasMoreTokens()) {
            myName = tokenizer.nextToken().intern(); 
        }
        else {
            myName = "";
        }

        // Every token after the fourth is a parameter. Parameters are not interned.
        List parameters = new LinkedList();
        while (tokenizer.hasMoreTokens()) {
            String curParameter = tokenizer.nextToken();
            parameters.add(curParameter);
        }

        if (parameters.size() > 0) {
            myParameters = (String[])parameters.toArray(
                new String[parameters.size()]);
        }
        else {
            myParameters = EMPTY_PARAMETERS;
        }
    }

    /**
     * Equality goes through the serialized form, matching hashCode. Comparing with a String prints
     * a warning and a stack trace, then returns false.
     */
    public boolean equals(Object obj) {
        if (obj instanceof String) {
            System.err.println("ATTENTION: equals for UIN and String");
            Thread.dumpStack();
        }
        return obj instanceof UniqueNameImpl
            && toString().equals(obj.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Orders by serialized string. The argument must be a UniqueName.
     */
    public int compareTo(Object o) {
        Assert.isLegal (o instanceof UniqueName);
        return this.toString().compareTo(o.toString());
    }

    public String toString() {
        // The serialization is cached on first use. This holds because no field is reassigned
        // after construction.
        if (myToString == null) {
           myToString = UniqueNameSerializer.toString(this);
        }
        return myToString;
    }

    public String getDomain() {
        return myDomain;
    }

    public String getSubDomain() {
        return mySubDomain;
    }

    public String getLocation() {
        return myLocation;
    }

    public String getName() {
        return myName;
    }

    public int getParametersCount() {
        return myParameters.length;
    }

    public String getParameter(int index) {
        // An index past the end returns null instead of throwing. A negative index still throws
        // ArrayIndexOutOfBoundsException.
        if (index >= getParametersCount()) {
            return null;
        }
        return myParameters[index];
    }

    public UniqueName getParentUniqueName() {
        // This implementation never has a parent.
        return null;
    }

    private static final String[] EMPTY_PARAMETERS = new String[0];
    
    /** N, non-null. */
    private String myDomain;
    
    /** M, empty if not specified. */
    private String mySubDomain;
    
    /** L, empty if not specified. */
    private String myLocation;
    
    /** NCN name, non-null. */
    private String myName;

    /** NPi parameters, empty array if not specified. */
    private String[] myParameters;
    
    /** Serialized UIN string. */
    private String myToString;

    /**
     * Splits a UIN string into tokens by a delimiter.
     */
    private static class UniqueNameTokenizer {

        /**
         * Constructor.
         * 
         * @param baseString Initial UIN string.
         * @param delimiter Delimiter string.
         */
        public UniqueNameTokenizer(String baseString, String delimiter) {
            myString = baseString;
            myDelimiter = delimiter;
            myCurPosition = 0;
            myMaxPosition = myString.length();
        }
    
        /**
         * Returns a string before the next delimiter.
         * 
         * @return <code>String</code> Result of tokenizing operation.
         */
        public String nextToken() {
            // Empty tokens between adjacent delimiters come back as empty strings: "a::c" gives
            // "a", "", "c". A trailing delimiter yields no extra token, so "a:" gives only "a".
            if (myCurPosition >= myMaxPosition)
            {
                throw new NoSuchElementException();
            }
            int nextDelimiterPosition = nextDelimiterPosition();
            String result = myString.substring(myCurPosition,
                nextDelimiterPosition);
            // Skips past the delimiter. At the end of the string this can move past myMaxPosition,
            // and hasMoreTokens still reports false.
            myCurPosition = nextDelimiterPosition + myDelimiter.length();
            return result;
        }
    
        /**
         * Returns the position of the next delimiter.
         * 
         * @return <code>int</code> Integer position of next delimiter.
         */
        private int nextDelimiterPosition() {
            int result = myString.indexOf(myDelimiter, myCurPosition);
            // With no delimiter left, the token runs to the end of the string.
            return result < 0 ? myMaxPosition : result;
        }

        /**
         * Checks if string has more tokens.
         * 
         * @return <code>boolean</code> Returns <code>true</code> if string has
         *                              more tokens, else returns <code>false
         *                              </code>.    
         */
        public boolean hasMoreTokens() {
            return myCurPosition < myMaxPosition; 
        }

        /** Input string position. */
        private int myCurPosition;
        
        /** Input string maximum position. */
        private int myMaxPosition;
        
        /** Input string. */
        private String myString;
        
        /** Input string delimiter. */
        private String myDelimiter;
    }

}
