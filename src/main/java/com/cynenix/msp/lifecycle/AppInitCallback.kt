package com.cynenix.msp.lifecycle

/**
 * Told when the whole app moves between foreground and background, so a provider can refresh or
 * stop its work.
 */
interface AppInitCallback {
    fun appWentToForeground()

    fun appWentToBackground()
}
