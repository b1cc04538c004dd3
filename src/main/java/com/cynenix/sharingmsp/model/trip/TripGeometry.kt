package com.cynenix.sharingmsp.model.trip

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The path of a trip leg as an encoded polyline.
 */
@Keep
@Parcelize
data class TripGeometry(val value: String) : Parcelable
