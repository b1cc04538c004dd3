package com.cynenix.mapabstraction

import android.os.Parcelable
import androidx.annotation.FloatRange
import kotlinx.parcelize.Parcelize

/**
 * A geographic position in degrees.
 */
@Parcelize
data class LatLng(
    @FloatRange(from = -90.0, to = 90.0) val latitude: Double,
    @FloatRange(from = -180.0, to = 180.0) val longitude: Double
) : Parcelable
