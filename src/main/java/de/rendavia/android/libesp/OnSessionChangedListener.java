/*
 * Callback a listener implements to hear that the user logged out.
 */
package de.rendavia.android.libesp;

public interface OnSessionChangedListener {
    void onUserLoggedOut();
}
