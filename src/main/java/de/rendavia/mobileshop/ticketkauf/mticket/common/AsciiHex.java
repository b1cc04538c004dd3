/*
 * Turns bytes into lowercase hex text, two characters per byte, for the hashing helpers.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import java.io.UnsupportedEncodingException;

public class AsciiHex {

    private final static byte[] ASCII_HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    private AsciiHex() {
    };

    public static String toAsciiHex(final byte[] data) {
        final byte[] bytes = new byte[2 * data.length];
        int index = 0;
        for (final byte b : data) {
            final int v = b & 0xff;
            // The high nibble comes first, so byte -1 (0xff) gives "ff" and byte 10 gives "0a". An
            // empty array gives "".
            bytes[index++] = ASCII_HEX_DIGITS[v >>> 4];
            bytes[index++] = ASCII_HEX_DIGITS[v & 0xf];
        }

        String result = null;
        try {
            result = new String(bytes, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            //Should never happen since UTF-8 is always supported
            LogCat.stackTrace(AsciiHex.class.getSimpleName(), e.getMessage(), e);
        }

        // Null only if UTF-8 decoding failed and the error was logged.
        return result;
    }
}
