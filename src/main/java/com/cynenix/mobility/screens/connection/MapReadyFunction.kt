/*
 * Passes a ready MapController to the fragment's onMapReady, so a plain function type can serve as
 * the callback.
 */
package com.cynenix.mobility.screens.connection

import com.cynenix.mapabstraction.MapController

internal class MapReadyFunction(
    private val fragment: ConnectionMasterFragment,
) : (MapController) -> Unit {

    override fun invoke(p: MapController) {
        fragment.onMapReady(p)
    }
}
