package de.rendavia.android.libesp;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * class tries to return a unique identifier for a device.
 */
public class DeviceIdentifier
{

    /** store it for faster access */
    private static String             ident        = null;

    /** hex digits */
    private static final byte[]       HEX_DIGITS   = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * returns identifier string for given Context
     * 
     * @param context
     *            the application context
     * @return the identifier
     */
    public static String getDeviceId(Context context) {
        // The id is cached for the process, so every key built later uses the same id.
        if (ident == null) {
            ident = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            // the id 9774d56d682e549c is not unique, so use the device serial instead
            if (ident == null || ident.equals("9774d56d682e549c")) {
                ident = null;
                try {
                    // SystemProperties is not public API, so it is reached by reflection; any
                    // failure leaves ident null and falls through to the hash.
                    Class c = Class.forName("android.os.SystemProperties");
                    Method get = c.getMethod("get", String.class);
                    ident = (String) get.invoke(c, "ro.serialno");
                } catch (Exception e) {}

                // no serial either, use a hash of manufacturer, device and model:
                if (ident == null || ident.length() <= 0) {
                	// This text depends only on build constants, so different devices of the same
                	// model get the same id.
                	String deviceInfo = Build.MANUFACTURER + " " + Build.DEVICE + " - '" + Build.MODEL + "'";

					try {
						MessageDigest digest = MessageDigest.getInstance("SHA-1");
						digest.update(deviceInfo.getBytes());
						// SHA-1 gives 20 bytes, which become 40 lowercase hex characters.
						byte[] hashBytes = digest.digest();
						
                        // hex-encode the hash
                        byte[] asciiBytes = new byte[hashBytes.length * 2];
                        int j = 0;
                        for (byte b : hashBytes)
                        {
                            // Masking stops sign extension; byte 0xA7 gives v = 167, which is
                            // written as "a7".
                            int v = b & 0xFF;
                            // high nibble
                            asciiBytes[j++] = HEX_DIGITS[v >>> 4];
                            // low nibble
                            asciiBytes[j++] = HEX_DIGITS[v & 0x0F];
                        }
                        // create string based on the ASCII bytes
                        try {
                            ident = new String(asciiBytes, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            ident = null;
                        }
					} catch (NoSuchAlgorithmException e) {
						e.getMessage();
						// Falls back to an empty id, which is then cached and used in every key.
						ident = "";
					}
                }
            }
        }
        return ident;
    }
}
