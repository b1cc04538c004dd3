/*
 * Converts a leg shape, given either as an encoded polyline or as GeoJSON coordinates, into the UI
 * path. The UI path holds the decoded LatLng points and a LineString built from those same points.
 */
package com.cynenix.walk.extensions

import com.cynenix.geojson.LineString
import com.cynenix.geojson.Point
import com.cynenix.mapabstraction.LatLng
import com.cynenix.mapabstraction.decodePolyLines
import com.cynenix.walk.models.LegShape
import com.cynenix.walk.models.UILegPath

/**
 * Get the route leg path in the required format for UI
 */
fun LegShape.toUILegPath(): UILegPath {
	val routePoints = when (this) {
		is LegShape.ShapePolyline -> value.decodePolyLines()
		is LegShape.ShapeGeoJson -> value.coordinates.map {
			// GeoJSON stores each position as longitude then latitude, so index 1 becomes the
			// latitude and index 0 the longitude.
			LatLng(it[1].toDouble(), it[0].toDouble())
		}
	}

	val leg = routePoints.map { Point.fromLngLatAlt(it.longitude, it.latitude) }

	return UILegPath(
		color = this.color,
		polylines = routePoints,
		lineString = LineString.fromPoints(leg)
	)
}
