package com.cynenix.search.map.city

import com.cynenix.mapabstraction.MapController

/**
 * Shows city markers on the map.
 */
interface CityLevelDelegate {
    /**
     * Add layers for markers and city icons.
     */
    fun onMapReady(mapController: MapController?)

    /**
     * Remove layers.
     */
    fun onDetach(mapController: MapController?)
}
