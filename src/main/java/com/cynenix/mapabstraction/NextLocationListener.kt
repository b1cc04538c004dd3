/*
 * Wraps a location callback so that its first call also unregisters it from the source and clears
 * that reference, so removal happens once.
 */
package com.cynenix.mapabstraction

import android.location.Location

class NextLocationListener(
    source: LocationSource,
    private val listener: (location: Location) -> Unit,
) : (Location) -> Unit {

    private var source: LocationSource? = source

    override operator fun invoke(location: Location) {
        listener.invoke(location)
        source?.removeListener(this)
        source = null
    }
}
