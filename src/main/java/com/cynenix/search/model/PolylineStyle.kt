package com.cynenix.search.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * How a [Polyline] is drawn.
 */
@Keep
@Parcelize
enum class PolylineStyle : Parcelable {
    Lined
}
