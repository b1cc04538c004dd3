/*
 * Contract for pin dropping: exposes the pin view state and a nullable place, and takes camera
 * movement, settled coordinates and activation toggles.
 */
package com.cynenix.search.map.pindrop

import androidx.lifecycle.LiveData
import com.cynenix.data.Place
import com.cynenix.theme.map.pindrop.ThemeInteractivePinView

/**
 * Delegate for pin dropping
 */
interface PinDropDelegate {
    val pinDropState: LiveData<ThemeInteractivePinView.State>
    val place: Place?
    fun onCameraMove()
    fun onCameraSettled(latitude: Float, longitude: Float)
    fun onPinDropActivateStateChange(enabled: Boolean)
}
