/*
 * Holds a nullable Int maxDistanceWalkingPolyline, read from JSON by Moshi.
 */
package com.tallevex.aroundme.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class IzanamiDiscovery(val maxDistanceWalkingPolyline: Int?)
