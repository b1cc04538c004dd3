/*
 * Parcelable trip catalog read from JSON, holding an id, time zone, lowest regular price and its
 * categories.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TripCatalog(
    val id: String,
    val timeZone: String,
    val lowestRegularPrice: TripPrice,
    val categories: List<TripCatalogCategory>,
) : Parcelable
