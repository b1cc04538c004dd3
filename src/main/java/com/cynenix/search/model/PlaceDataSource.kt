/*
 * Lists the known data source names; safeValueOf turns any string that does not match a constant
 * exactly, such as "Google", into Unspecified rather than throwing.
 */
package com.cynenix.search.model

import androidx.annotation.Keep

@Keep
enum class PlaceDataSource {
    google, pelias, here, systel, here_pelias, Unspecified;

    companion object {

        fun safeValueOf(source: String): PlaceDataSource {
            return try {
                PlaceDataSource.valueOf(source)
            } catch (e: IllegalArgumentException) {
                Unspecified
            }
        }
    }

}
