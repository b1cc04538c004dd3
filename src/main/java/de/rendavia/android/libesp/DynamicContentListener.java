/*
 * Callback told when the stored dynamic-content-required flag changes value.
 */
package de.rendavia.android.libesp;

public interface DynamicContentListener {
    void onDynamicContentRequiredChanged(boolean isRequired);
}
