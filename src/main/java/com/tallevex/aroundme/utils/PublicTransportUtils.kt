/*
 * Converts search points and bare locations into Place values, and mixes two colors channel by
 * channel.
 */
package com.tallevex.aroundme.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import com.cynenix.data.Location
import com.cynenix.data.Place
import com.cynenix.search.model.Point

/**
 * A null description becomes an empty string, and the fifth argument is always empty.
 */
fun Point.toPlace() =
    Place(
        id,
        description ?: "",
        name,
        location,
        "",
        providerType = providerType
    )

/**
 * Only the location is kept; every text field is empty and providerType is null.
 */
fun Location.toPlace() =
    Place(
        "",
        "",
        "",
        this,
        "",
        providerType = null
    )

/**
 * Mixes two colours
 * @param colorForeground the top color
 * @param colorBackground the background color
 * @param ratioColorBackground the ratio of [colorBackground], 1 inclusive
 * @return the blended color
 */
@ColorInt
fun blendRGB(
    @ColorInt colorForeground: Int,
    @ColorInt colorBackground: Int,
    @FloatRange(from = 0.0, to = 1.0) ratioColorBackground: Float = 0.5f
): Int {
    // The two weights add up to 1. With ratio 0.25, a red of 200 over a background red of 0 gives
    // 200 × 0.75 = 150.
    val ratioForeground = 1 - ratioColorBackground

    // toInt truncates rather than rounds, and the input alpha is ignored because Color.rgb builds
    // an opaque color.
    val r = (Color.red(colorForeground) * ratioForeground + Color.red(colorBackground) * ratioColorBackground).toInt()
    val g = (Color.green(colorForeground) * ratioForeground + Color.green(colorBackground) * ratioColorBackground).toInt()
    val b = (Color.blue(colorForeground) * ratioForeground + Color.blue(colorBackground) * ratioColorBackground).toInt()

    return Color.rgb(r, g, b)
}
