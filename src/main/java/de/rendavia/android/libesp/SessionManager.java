/*
 * Tracks the app-wide login session in static fields that cache values read from the encrypted
 * preferences, so all callers share one in-memory session. The auth type decides how isLoggedIn
 * checks the session: by stored password, as anonymous, or by access token. logout persists NONE,
 * clears the cached secrets and several stored entries, tells the session listeners, and then
 * resets the dynamic-content flag. That flag notifies its own listeners only when it changes.
 * Cached fields are filled lazily on first read and are not reloaded while they are non-null.
 */
package de.rendavia.android.libesp;

import android.content.Context;

import java.util.concurrent.CopyOnWriteArraySet;

import de.rendavia.mticket.response.LegacyTicketStoreV1;
import de.rendavia.mticket.response.LegacyTicketStoreV2;

public class SessionManager
{
    /**
     * Null until first resolved; once set, it is returned without rereading preferences, and only
     * logout changes it here.
     */
    private static MobileShopAuthType authType = null;
    private static String customerPassword = null;
    private static String customerUsername = null;
    /**
     * Copy-on-write sets: notification iterates a snapshot, so listeners can change the set
     * mid-loop, and a listener added twice is held once.
     */
    private static CopyOnWriteArraySet<OnSessionChangedListener> sessionListeners = new CopyOnWriteArraySet<>();
    private static CopyOnWriteArraySet<DynamicContentListener> dynamicContentListeners = new CopyOnWriteArraySet<>();
    private static String tconnectAccessToken;

    public static MobileShopAuthType getAuthType(Context context) {
        if (authType != null) {
            return authType;
        } else {
            // stored credentials imply a user/password login, otherwise no login
            MobileShopAuthType defaultValue = (customerUsername != null || hasStoredCustomerUsername(context))
                    && (customerPassword != null || hasStoredCustomerPassword(context))
                    ? MobileShopAuthType.USER_PASSWORD : MobileShopAuthType.NONE;
            // A stored value wins over the derived default; for example, with a cached username, a
            // stored password and no AUTH_TYPE entry, the result is USER_PASSWORD.
            String authTypeString = PreferenceUtils.getString(context, MobileShopPrefKey.AUTH_TYPE, defaultValue.toString());
            // valueOf throws IllegalArgumentException if the stored text is not a constant name.
            authType = MobileShopAuthType.valueOf(authTypeString);
            return authType;
        }
    }

    public static boolean hasStoredCustomerPassword(Context context) {
        return PreferenceUtils.contains(context, MobileShopPrefKey.CUSTOMER_PASSWORD);
    }

    public static String getTconnectAccessToken(Context context) {
        // Only a non-null token is cached; while none is stored, each call reads preferences
        // again.
        if (tconnectAccessToken == null) {
            tconnectAccessToken = PreferenceUtils.getString(context, MobileShopPrefKey.TCONNECT_ACCESS_TOKEN, null);
        }
        return tconnectAccessToken;
    }

    public static String getCustomerPassword(Context context) throws LegacyTicketStoreV1 {
        if (customerPassword == null) {
            // A missing password is signalled by throwing LegacyTicketStoreV1 rather than by
            // returning null.
            if (!PreferenceUtils.contains(context, MobileShopPrefKey.CUSTOMER_PASSWORD)) {
                throw new LegacyTicketStoreV1();
            }
            customerPassword = PreferenceUtils.getString(context, MobileShopPrefKey.CUSTOMER_PASSWORD, null);
        }
        return customerPassword;
    }

    public static boolean hasStoredCustomerUsername(Context context) {
        return PreferenceUtils.contains(context, MobileShopPrefKey.CUSTOMER_USERNAME);
    }

    public static String getCustomerUsername(Context context) throws LegacyTicketStoreV2 {
        if (customerUsername == null) {
            // Same pattern for the username, which throws LegacyTicketStoreV2 when nothing is
            // stored.
            if (!PreferenceUtils.contains(context, MobileShopPrefKey.CUSTOMER_USERNAME)) {
                throw new LegacyTicketStoreV2();
            }
            customerUsername = PreferenceUtils.getString(context, MobileShopPrefKey.CUSTOMER_USERNAME, null);
        }
        return customerUsername;
    }

    public static boolean isLoggedIn(Context context) {
        switch (getAuthType(context)) {
            case USER_PASSWORD:
                // Unlike getCustomerPassword, this path returns false instead of throwing when no
                // password is stored.
                if (customerPassword == null) {
                    customerPassword = loadStoredCustomerPassword(context);
                }
                return customerPassword != null;
            case ANONYMOUS:
                return true;
            case TCONNECT:
                return getTconnectAccessToken(context) != null;
            default:
                return false;
        }
    }

    public static void logout(Context context) {
        authType = MobileShopAuthType.NONE;
        PreferenceUtils.setString(context, MobileShopPrefKey.AUTH_TYPE, authType.toString());

        // The cached and stored username survive logout; only the secrets and session data are
        // dropped.
        customerPassword = null;
        tconnectAccessToken = null;

        PreferenceUtils.remove(context, MobileShopPrefKey.TCONNECT_ACCESS_TOKEN);
        PreferenceUtils.remove(context, MobileShopPrefKey.TCONNECT_USERNAME);
        PreferenceUtils.remove(context, MobileShopPrefKey.TCONNECT_FIRST_NAME);
        PreferenceUtils.remove(context, MobileShopPrefKey.TCONNECT_LAST_NAME);
        PreferenceUtils.remove(context, MobileShopPrefKey.CUSTOMER_PASSWORD);
        PreferenceUtils.remove(context, MobileShopPrefKey.LAST_TICKET_SYNC);
        PreferenceUtils.remove(context, MobileShopPrefKey.CUSTOMER_LOGIN_TIMESTAMP);
        PreferenceUtils.remove(context, MobileShopPrefKey.CUSTOMER_CONFIRMED_PURCHASE);

        // Listeners run after the preferences are updated, so they observe the logged-out state.
        for (OnSessionChangedListener listener : sessionListeners) {
            listener.onUserLoggedOut();
        }
        setDynamicContentRequired(context, false);
    }

    private static String loadStoredCustomerPassword(Context context) {
        return PreferenceUtils.getString(context, MobileShopPrefKey.CUSTOMER_PASSWORD, null);
    }

    public static void setDynamicContentRequired(Context context, boolean required) {
        // Writes and notifies only when the value differs from the stored one (default false), so
        // repeated calls with the same value do nothing.
        if (PreferenceUtils.getBoolean(context, MobileShopPrefKey.DYNAMIC_CONTENT_REQUIRED, false).booleanValue() != required) {
            PreferenceUtils.setBoolean(context, MobileShopPrefKey.DYNAMIC_CONTENT_REQUIRED, Boolean.valueOf(required));
            for (DynamicContentListener listener : dynamicContentListeners) {
                listener.onDynamicContentRequiredChanged(required);
            }
        }
    }
}
