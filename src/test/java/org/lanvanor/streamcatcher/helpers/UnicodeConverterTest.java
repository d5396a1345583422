/*
 * Checks that four-digit backslash-u escapes, in upper or lower case, decode and that a short
 * escape stays as written.
 */
package org.lanvanor.streamcatcher.helpers;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UnicodeConverterTest {

    @Test
    public void decodesEscapesAndKeepsOtherText() {
        assertEquals("Café Zürich \\u12", UnicodeConverter.decode("Caf\\u00e9 Z\\u00FCrich \\u12"));
    }
}
