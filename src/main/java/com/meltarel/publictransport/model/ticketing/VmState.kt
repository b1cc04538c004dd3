/*
 * Builds vm_state maps from VmStateProps, serializes maps to JSON with one lazily built Moshi, and
 * reads ReportingData back from a map.
 */
package com.meltarel.publictransport.model.ticketing

import com.squareup.moshi.Moshi

private val moshi by lazy { Moshi.Builder().build() }

/**
 * Convert map to Json string.
 */
fun Map<String, Any>.asJson(): String {
    return moshi.adapter<Map<*, *>>(Map::class.java).toJson(this)
}

/**
 * Convert a [VmStateProps] to a valid vm_state.
 */
fun VmStateProps.toVmState(): Map<String, Any> = mapOf(
    "version" to version,
    "source" to source,
    "authority" to authority,
    "data" to data,
)

/**
 * Convert a [Map] to [ReportingData] class.
 */
fun Map<String, Any?>.convert(): ReportingData? {
    // Both required keys must hold non-null values; otherwise the result is null.
    if (get("price") == null || get("ticketDisplayName") == null) {
        return null
    }

    // These casts throw if a value has another type, such as an Int price.
    val price = get("price") as Double
    val ticketDisplayName = get("ticketDisplayName") as String
    // A missing isSubscription key defaults to false.
    val isSubscription = if (containsKey("isSubscription")) {
        get("isSubscription") as Boolean
    } else {
        false
    }

    return ReportingData(price, ticketDisplayName, isSubscription)
}
