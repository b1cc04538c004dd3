package de.rendavia.android.libesp;

/**
 * How requests authenticate: user/password, anonymous, tconnect token, none.
 */
public enum MobileShopAuthType {
    USER_PASSWORD,
    ANONYMOUS,
    TCONNECT,
    NONE
}
