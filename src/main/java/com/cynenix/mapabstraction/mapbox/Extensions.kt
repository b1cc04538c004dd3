/*
 * Converts between the library's coordinate and bounds types and Mapbox's, and finds the context a
 * view belongs to.
 */
package com.cynenix.mapabstraction.mapbox

import android.content.Context
import android.view.View

import com.mapbox.geojson.Point
import com.mapbox.maps.CoordinateBounds
import com.cynenix.mapabstraction.BoundingBox
import com.cynenix.mapabstraction.LatLng

import dagger.hilt.android.internal.managers.ViewComponentManager.FragmentContextWrapper

/**
 * Mapbox points take longitude first, so the fields are passed in reverse of their LatLng naming.
 */
fun LatLng.mapboxType(): Point {
    return Point.fromLngLat(longitude, latitude)
}

fun BoundingBox.toCoordinateBounds(): CoordinateBounds {
    return CoordinateBounds(southWest.mapboxType(), northEast.mapboxType())
}

/**
 * Passes the edges to BoundingBox in west, south, east, north order.
 */
fun CoordinateBounds.toBoundingBox(): BoundingBox {
    return BoundingBox(
        west(), south(), east(), north()
    )
}

fun View.getActivityContext(): Context {
    val ctx = context
    // Hilt wraps the contexts of views inside fragments; one level is unwrapped to reach the base
    // context, otherwise the view's own context is returned.
    return if (ctx is FragmentContextWrapper)
        ctx.baseContext
    else
        ctx
}
