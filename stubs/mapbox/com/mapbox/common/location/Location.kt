// Stands in for the Mapbox SDK (common location): only the members the project's code calls.
package com.mapbox.common.location

import com.mapbox.bindgen.Value

class Location(
    val latitude: Double,
    val longitude: Double,
    val timestamp: Long,
    val source: String = "",
    val monotonicTimestamp: Long? = null,
    val altitude: Double? = null,
    val horizontalAccuracy: Double? = null,
    val verticalAccuracy: Double? = null,
    val speed: Double? = null,
    val speedAccuracy: Double? = null,
    val bearing: Double? = null,
    val bearingAccuracy: Double? = null,
)

fun String.toValue() = Value(this)
fun Long.toValue() = Value(this)
fun Float.toValue() = Value(toDouble())
