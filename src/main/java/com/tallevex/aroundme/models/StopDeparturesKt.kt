/*
 * Turns a DepartureLine into a theme Line by parsing its background and foreground color strings
 * with Color.parseColor, which throws on unparseable input.
 */
package com.tallevex.aroundme.models

import android.graphics.Color
import com.cynenix.theme.model.Line

internal fun String.asInt(): Int {
    return Color.parseColor(this)
}

internal fun DepartureLine.toThemeLine(): Line {
    val lineColor: Int = colors.background.asInt()
    val textColor: Int = colors.foreground.asInt()

    return Line(
        name + colors.hashCode(),
        name,
        null,
        lineColor,
        textColor
    )
}
