/*
 * Wraps a list of places with a data source name and an optional request id; placeDataSource
 * parses that name on each read, falling back to Unspecified.
 */
package com.cynenix.search.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.data.Place
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Keep
@Parcelize
data class PlacesResponse(
    val places: List<Place>,
    val dataSource: String,
    val requestId: String?
) : Parcelable {

    val placeDataSource : PlaceDataSource
    get() = PlaceDataSource.safeValueOf(dataSource)
}
