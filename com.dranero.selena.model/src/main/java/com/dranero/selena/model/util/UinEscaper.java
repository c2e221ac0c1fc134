/*
 * Percent-style escaping for names. escape replaces each character in SPECIAL with ESCAPE_CHAR
 * plus two lowercase hex digits, and unescape turns each ESCAPE_CHAR and the two hex digits after
 * it back into one character, so unescape(escape(s)) gives s back. Both return the input itself
 * when it is null, empty or has nothing to convert, and they use a helper only otherwise.
 */
package com.dranero.selena.model.util;

import java.util.StringTokenizer;

/**
 * escape/unescape special characters of uin
 */
public class UinEscaper {
    private UinEscaper() {
    }

    public static String escape(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }

        for (int i = 0; i < SPECIAL_CHARS.length; i++) {
            if (s.indexOf(SPECIAL_CHARS[i]) >= 0) {
                return escapeHelper(s);
            }
        }
        return s;
    }

    public static String unescape(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        if (s.indexOf(ESCAPE_CHAR) >= 0) {
            return unescapeHelper(s);
        }
        return s;
    }

    private static String escapeHelper(String s) {
        // Each special char grows to three chars, so three times the length is the most the result
        // can need.
        StringBuffer result = new StringBuffer(s.length()*3);
        // With returnDelims true each special char comes back as its own one-char token, so "a:b"
        // yields "a", ":", "b" and escapes to "a%3ab".
        StringTokenizer st = new StringTokenizer(s, SPECIAL, true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token.length() == 1 && SPECIAL.indexOf(token.charAt(0)) >= 0) {
                result.append(ESCAPE_CHAR);
                result.append(getReplace(token.charAt(0)));
            } else {
                result.append(token);
            }
        }
        return result.toString();
    }

    private static String unescapeHelper(String s) {
        StringBuffer out = new StringBuffer(s.length());
        StringTokenizer st = new StringTokenizer(s, ESCAPE, true);
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            // The token after ESCAPE_CHAR must start with two hex digits, so "a%3ab" gives "a",
            // "%", "3ab" and then "a:b"; a trailing "%" or "%%" has no such token and throws.
            if (token.length() == 1 && token.charAt(0) == ESCAPE_CHAR) {
                if (!st.hasMoreTokens()) {
                    throw new IllegalArgumentException(s);
                }
                token = st.nextToken();
                if (token.length() < 2) {
                    throw new IllegalArgumentException(s);
                }
                out.append(getSpecial(token.substring(0,2)));
                if (token.length() > 2) {
                    out.append(token.substring(2));
                }
            } else {
                out.append(token);
            }
        }
        return out.toString();
    }

    private static String getReplace(char special) {
        String s = Integer.toHexString((byte) special);
        if (s.length() < 2) {
            s = "0" + s;
        }
        return s;
    }

    private static char getSpecial(String replace) {
        try {
            return (char) Integer.parseInt(replace, 16);
        } catch (NumberFormatException nfe) {
            throw new IllegalArgumentException(replace);
        }
    }

    private static final String ESCAPE = "%";
    private static final char ESCAPE_CHAR = ESCAPE.charAt(0);
    private static final String SPECIAL = ESCAPE + ":@#";
    private static final char[] SPECIAL_CHARS = SPECIAL.toCharArray();

    static {
        // Checked once at class load: ESCAPE must be exactly one char and SPECIAL at most nine.
        if (ESCAPE.length() != 1)
            throw new IllegalStateException();
        if (SPECIAL.length() > 9)
            throw new IllegalStateException();
    }
}
