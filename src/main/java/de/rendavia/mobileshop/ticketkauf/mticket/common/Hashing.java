/*
 * Produces hex-encoded HMAC-SHA512 and SHA-1 digests of strings through AsciiHex. On a caught
 * failure each method logs the error and returns an empty string instead of throwing.
 */
package de.rendavia.mobileshop.ticketkauf.mticket.common;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class Hashing {

    /**
     * hashes a string with a key using hmac sha512 and returns it hex encoded
     */
    public static String hmacSha512(final String stringToHash, final String key) {
        try {
            // getBytes() uses the platform default charset for both the key and the input, so
            // non-ASCII text depends on the device setting.
            final byte[] keyBytes = key.getBytes();
            final SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HmacSHA512");

            final Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(secretKeySpec);
            // The 64-byte MAC becomes 128 lowercase hex characters.
            final byte[] result = mac.doFinal(stringToHash.getBytes());

            final String resultAsHex = AsciiHex.toAsciiHex(result);

            return resultAsHex;
        } catch (final IllegalArgumentException e) {
            LogCat.e("de.rendavia.mobileshop.ticketkauf.mticket.common.f", "IllegalArgumentException in getHmacSha512(): " + e.getMessage());
        } catch (final NoSuchAlgorithmException e) {
            LogCat.e("de.rendavia.mobileshop.ticketkauf.mticket.common.f", "NoSuchAlgorithmException in getHmacSha512(): " + e.getMessage());
        } catch (final InvalidKeyException e) {
            LogCat.e("de.rendavia.mobileshop.ticketkauf.mticket.common.f", "InvalidKeyException in getHmacSha512(): " + e.getMessage());
        } catch (final IllegalStateException e) {
            LogCat.e("de.rendavia.mobileshop.ticketkauf.mticket.common.f", "IllegalStateException in getHmacSha512(): " + e.getMessage());
        }
        // Reached after any caught exception. For example, an empty key makes SecretKeySpec throw
        // IllegalArgumentException, so callers get "" rather than an error.
        return "";
    }

    /**
     * returns the hex encoded sha1 hash of the given string.
     */
    public static String sha1(final String x) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(x.getBytes());
            // The 20-byte digest becomes 40 lowercase hex characters.
            return AsciiHex.toAsciiHex(digest.digest());
        } catch (final NoSuchAlgorithmException e) {
            LogCat.e("de.rendavia.mobileshop.ticketkauf.mticket.common.f", "NoSuchAlgorithmException in getSha1(): " + e.getMessage());
        }
        return "";
    }

}
