/*
 * Departure status pairing an optional message with a required type, parcelable on Android and
 * read or written as JSON by Moshi.
 */
package com.tallevex.aroundme.models

import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@StabilityInferred(parameters = 0)
@JsonClass(generateAdapter = true)
data class Status(
    val message: String?,
    val type: DepartureStatusType,
) : Parcelable
