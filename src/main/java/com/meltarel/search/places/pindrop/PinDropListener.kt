/*
 * Callbacks that report the target field, loading, a resolved place and a finished selection.
 */
package com.meltarel.search.places.pindrop

import com.cynenix.data.Place

interface PinDropListener {
    val target: PinDropMapFragment.PinDropSearchFieldType
    fun pinPlaceResult(place: Place)
    fun onPlaceSelectionDone(distanceFromFirstPinDrop: Float?): Boolean
    fun pinPlaceLoading()
}
