/*
 * Hands out the map's MapController through a suspending call that callers must await.
 */
package com.cynenix.search.map

import com.cynenix.mapabstraction.MapController

interface MapProvider {
    suspend fun getMap(): MapController
}
