package de.rendavia.android.libesp;

/**
 * How requests authenticate. SignedJsonRequest dispatches on the ordinal, so the order stays:
 * user/password, anonymous, tconnect token, none.
 */
public enum MobileShopAuthType {
    USER_PASSWORD,
    ANONYMOUS,
    TCONNECT,
    NONE
}
