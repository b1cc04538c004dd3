/*
 * JSON model of a stop symbol's state: a dot flag, a selection flag, vehicle types and unique
 * vehicle icons.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class PublicTransportSymbolInformation(
    val isDot: Boolean,
    val isSelected: Boolean,
    val vehicleTypes: List<String>,
    val uniqueVehicleIcons: List<String>
)
