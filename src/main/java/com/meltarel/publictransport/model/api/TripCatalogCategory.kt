/*
 * Parcelable category whose appliesToLegs holds integer values, read from and written to JSON.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TripCatalogCategory(
    val items: String,
    val appliesToLegs: List<Int>,
) : Parcelable
