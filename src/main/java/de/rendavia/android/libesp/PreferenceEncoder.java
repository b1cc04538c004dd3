package de.rendavia.android.libesp;

import android.util.Base64;

import java.io.IOException;

/**
 * Turns encrypted bytes into text that fits a string preference, and back.
 */
final class PreferenceEncoder {

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    static byte[] decode(String text) throws IOException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
