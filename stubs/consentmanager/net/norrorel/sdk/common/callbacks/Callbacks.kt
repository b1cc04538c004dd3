/*
 * Stand-in for the consent SDK's callbacks (see CMPConsentTool).
 */
package net.norrorel.sdk.common.callbacks

fun interface OnOpenCallback {
    fun onWebViewOpened()
}

fun interface OnCloseCallback {
    fun onWebViewClosed()
}

fun interface OnCMPNotOpenedCallback {
    fun onCMPNotOpened()
}

fun interface OnErrorCallback {
    fun errorOccurred(message: String)
}
