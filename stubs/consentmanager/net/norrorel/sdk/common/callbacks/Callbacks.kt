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

/** Told by a consent placeholder view when its vendor page can't be shown. */
fun interface CmpPlaceholderEventListener {
    fun errorOccurred(message: String)
}
