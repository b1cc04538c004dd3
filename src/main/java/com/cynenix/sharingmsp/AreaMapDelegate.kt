/*
 * Declares how a map is handed over and reclaimed, and how sharing areas are shown, hidden or
 * added.
 */
package com.cynenix.sharingmsp

import com.cynenix.mapabstraction.MapController

interface AreaMapDelegate {
    fun mapReady(map: MapController, minZoomArea: Float? = 9.5f)
    fun reclaimMap(map: MapController)
    fun showArea(providerId: String, cityId: String)
    fun hideArea()
    fun appendArea(providerId: String, cityId: String)
}
