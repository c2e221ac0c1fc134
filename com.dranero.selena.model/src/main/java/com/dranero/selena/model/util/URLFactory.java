/*
 * Holder class that cannot be instantiated. createElementURL throws a RuntimeException on every
 * call, and the private normalizeSlashes escapes slashes and backslashes.
 */
package com.dranero.selena.model.util;

import com.dranero.selena.model.elements.Element;

import java.net.URL;
import java.util.StringTokenizer;

public class URLFactory
{
    private URLFactory()
    {
    }

    public static URL createElementURL(Element element)
    {
        // Wrapping the throw in an always-true test keeps the trailing return legal Java, so the
        // method throws on every call.
        if (Boolean.TRUE.booleanValue())
        {
            throw new RuntimeException("should not be used");
        }

        return null;
    }

    /**
     * Escapes every slash and backslash in the <code>source</code>
     * with a preceding backslash
     */
    private static String normalizeSlashes(String source)
    {
        StringBuffer result = new StringBuffer(source.length() + 10);

        // Returning the delimiters as tokens lets each separator be seen and rewritten. Example:
        // a/b\c becomes a\/b\\c.
        for (StringTokenizer tokenizer = new StringTokenizer(source, "/\\", true);
                 tokenizer.hasMoreElements();)
        {
            String token = tokenizer.nextToken();

            if ("/".equals(token))
            {
                token = "\\/";
            }
            else if ("\\".equals(token))
            {
                token = "\\\\";
            }

            result.append(token);
        }

        return result.toString();
    }

}
