/*
 * Converts positions and bounds between the map abstraction's types and the Google Maps types,
 * copying field by field with no rescaling.
 */
package com.cynenix.mapabstraction.google

import com.cynenix.mapabstraction.BoundingBox
import com.google.android.gms.maps.model.LatLngBounds
import com.cynenix.mapabstraction.LatLng as AbstractLatLng
import com.google.android.gms.maps.model.LatLng as GoogleLatLng

internal fun AbstractLatLng.toReal(): GoogleLatLng = GoogleLatLng(latitude, longitude)

internal fun GoogleLatLng.fromReal(): AbstractLatLng = AbstractLatLng(latitude, longitude)

internal fun BoundingBox.toReal(): LatLngBounds = LatLngBounds(southWest.toReal(), northEast.toReal())

/**
 * The BoundingBox is built with the northeast corner first, the reverse of the order that
 * LatLngBounds takes in toReal.
 */
internal fun LatLngBounds.fromReal(): BoundingBox = BoundingBox(northeast.fromReal(), southwest.fromReal())
