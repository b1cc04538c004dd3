/*
 * Parcelable stop, read from JSON by Moshi, with id, name, location coordinates and vehicles,
 * where station id, size hint and icon list may be null.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
@JsonClass (generateAdapter = true)
data class Stop(
        val id: String,
        val name: String,
        val location: List<Double>,
        val vehicles: List<Vehicle>,
        val stationId: String?,
        val sizeHint: SizeHint?,
        val uniqueVehicleIcons: List<String>?,
) : Parcelable
