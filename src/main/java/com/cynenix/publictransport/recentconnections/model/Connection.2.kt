package com.cynenix.publictransport.recentconnections.model

import com.cynenix.data.Location

/**
 * Two connections match when both ends agree on display label, station id and position within 500
 * m, and via agrees on name and station id.
 */
fun Connection.isSameConnection(connection: Connection): Boolean {

    // A blank label falls back to the place name, so a labelled and an unlabelled copy of the same
    // place can still match.
    val connectionOriginLabel = connection.origin.label.ifEmpty { connection.origin.name }
    val connectionOriginDestination = connection.destination.label.ifEmpty { connection.destination.name }

    val originLabel = this.origin.label.ifEmpty { this.origin.name }
    val destinationLabel = this.destination.label.ifEmpty { this.destination.name }

    when {
        originLabel != connectionOriginLabel -> return false
        origin.stationId != connection.origin.stationId -> return false
        !origin.location.isDistanceAccepted(connection.origin.location) -> return false
        destinationLabel != connectionOriginDestination -> return false
        destination.stationId != connection.destination.stationId -> return false
        !destination.location.isDistanceAccepted(connection.destination.location) -> return false
        // Both via null counts as equal; one null and one set does not.
        via?.name != connection.via?.name -> return false
        via?.stationId != connection.via?.stationId -> return false
    }
    return true
}

/**
 * True when the straight-line distance between the two points is under 500 metres.
 */
fun Location.isDistanceAccepted(location: Location): Boolean {
    val results = FloatArray(1)
    android.location.Location.distanceBetween(latitude, longitude, location.latitude, location.longitude, results)
    return results[0] < 500f
}
