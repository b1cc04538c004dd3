/*
 * Lets callers turn the map's rotation gestures on or off.
 */
package com.cynenix.mapabstraction

interface UiSettings {

    fun setRotateGesturesEnabled(enabled: Boolean)
}
