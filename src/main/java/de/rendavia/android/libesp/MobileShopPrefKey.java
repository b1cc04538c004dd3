/*
 * Lists the preference entries as one constant each; every constant carries a lower-case key
 * string that spells out its own name.
 */
package de.rendavia.android.libesp;

/**
 * Keys of the library's encrypted preferences; {@link #key} is the name stored in the file.
 */
public enum MobileShopPrefKey {
    ACTIVE_BACKEND("active_backend"),
    AUTH_TYPE("auth_type"),
    CUSTOMER_CONFIRMED_PURCHASE("customer_confirmed_purchase"),
    CUSTOMER_LANGUAGE("customer_language"),
    CUSTOMER_LOGIN_TIMESTAMP("customer_login_timestamp"),
    CUSTOMER_PASSWORD("customer_password"),
    CUSTOMER_USERNAME("customer_username"),
    DYNAMIC_CONTENT_REQUIRED("dynamic_content_required"),
    LAST_TICKET_SYNC("last_ticket_sync"),
    RENTERO_VERSION("rentero_version"),
    SERVER_TIME_OFFSET("server_time_offset"),
    TCONNECT_ACCESS_TOKEN("tconnect_access_token"),
    TCONNECT_FIRST_NAME("tconnect_first_name"),
    TCONNECT_LAST_NAME("tconnect_last_name"),
    TCONNECT_USERNAME("tconnect_username");

    /**
     * Renaming a constant is harmless, but changing this string means values saved under the old
     * key are no longer found.
     */
    public final String key;

    MobileShopPrefKey(String key) {
        this.key = key;
    }
}
