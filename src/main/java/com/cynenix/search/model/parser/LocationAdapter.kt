/*
 * Lets Moshi read and write a Location as a two-element list of coordinate strings, longitude
 * first, converting each entry to or from Double.
 */
package com.cynenix.search.model.parser

import com.cynenix.data.Location
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.io.IOException

class LocationAdapter {
    // JSON coordinates are ordered [longitude, latitude]
    @FromJson
    @Throws(IOException::class)
    fun fromJson(location: List<String>): Location {
        // Fewer than two entries or non-numeric text makes this throw, and entries after the
        // second are ignored.
        return Location(location[1].toDouble(), location[0].toDouble())
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(location: Location): List<String> {
        return listOf(location.longitude.toString(), location.latitude.toString())
    }

    companion object {
        @JvmStatic
        fun create(): LocationAdapter {
            return LocationAdapter()
        }
    }
}
