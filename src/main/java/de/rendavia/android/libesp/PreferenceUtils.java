/*
 * Static facade that maps each MobileShopPrefKey to its key string. Every read and write goes
 * through one shared EncryptedPreferences instance backed by the "mTicketPrefs" file.
 */
package de.rendavia.android.libesp;

import android.content.Context;

public class PreferenceUtils {
    private static EncryptedPreferences preferences = new EncryptedPreferences("mTicketPrefs");

    public static String getString(Context context, MobileShopPrefKey key, String defValue) {
        return preferences.getString(context, key.key, defValue);
    }

    public static void setString(Context context, MobileShopPrefKey key, String value) {
        preferences.setString(context, key.key, value);
    }

    public static Boolean getBoolean(Context context, MobileShopPrefKey key, boolean defValue) {
        return preferences.getBoolean(context, key.key, defValue);
    }

    public static void setBoolean(Context context, MobileShopPrefKey key, Boolean value) {
        preferences.setBoolean(context, key.key, value);
    }

    public static Long getLong(Context context, MobileShopPrefKey key, long defValue) {
        return preferences.getLong(context, key.key, defValue);
    }

    public static void setLong(Context context, MobileShopPrefKey key, Long value) {
        preferences.setLong(context, key.key, value);
    }

    public static void remove(Context context, MobileShopPrefKey key) {
        preferences.remove(context, key.key);
    }

    public static boolean contains(Context context, MobileShopPrefKey key) {
        // Checks raw presence without decrypting. Mode 0 equals Context.MODE_PRIVATE, the same
        // mode EncryptedPreferences uses to open this file. A key that was removed or never
        // written gives false.
        return context.getSharedPreferences(preferences.prefsName, 0).contains(key.key);
    }
}
