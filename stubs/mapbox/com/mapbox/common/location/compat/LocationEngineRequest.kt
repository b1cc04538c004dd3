// Stands in for the Mapbox SDK (common location compat): only the members the project's code calls.
package com.mapbox.common.location.compat

class LocationEngineRequest(
    val interval: Long,
    val priority: Int,
    val displacement: Float,
    val maxWaitTime: Long,
    val fastestInterval: Long,
)
