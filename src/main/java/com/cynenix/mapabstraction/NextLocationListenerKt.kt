@file:JvmName("NextLocationListenerKt")

package com.cynenix.mapabstraction

import android.location.Location

/**
 * Add a listener that is notified the next time the location changes.
 * The listener automatically removes itself after it has been notified,
 * so it is called only once.
 */
fun LocationSource.onNextLocation(listener: (location: Location) -> Unit) {
    // The wrapper holds the source so it can remove itself after the first location arrives.
    addListener(NextLocationListener(this, listener))
}
