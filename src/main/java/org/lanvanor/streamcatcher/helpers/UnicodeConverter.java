/*
 * Replaces each backslash-u escape with exactly four hex digits by the character it encodes; a
 * null input comes back as null.
 */
package org.lanvanor.streamcatcher.helpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Venue text may hold characters as \\uXXXX escapes; this turns them back into the characters.
 */
public final class UnicodeConverter {

    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    private UnicodeConverter() {
    }

    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        final Matcher matcher = UNICODE_ESCAPE.matcher(text);
        final StringBuffer decoded = new StringBuffer(text.length());
        while (matcher.find()) {
            final char character = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement keeps a decoded '$' or '\' from being read as a group reference by
            // appendReplacement.
            matcher.appendReplacement(decoded, Matcher.quoteReplacement(String.valueOf(character)));
        }
        // Copies the text after the last escape, or the whole text when there is no escape.
        matcher.appendTail(decoded);
        return decoded.toString();
    }
}
