/*
 * Buckets a map zoom into levels 7 down to 2 by testing MspModule ranges in that order; the first
 * match wins, and anything else gives 1.
 */
package com.tallevex.aroundme.extension

import com.cynenix.msp.injection.MspModule

fun toPublicTransportZoomLevels(zoom: Float) = when {
    zoom in MspModule.MAP_ZOOM_LEVEL_7 -> 7
    zoom in MspModule.MAP_ZOOM_LEVEL_6 -> 6
    zoom in MspModule.MAP_ZOOM_LEVEL_5 -> 5
    zoom in MspModule.MAP_ZOOM_LEVEL_4 -> 4
    zoom in MspModule.MAP_ZOOM_LEVEL_3 -> 3
    zoom in MspModule.MAP_ZOOM_LEVEL_2 -> 2
    else -> 1
}
