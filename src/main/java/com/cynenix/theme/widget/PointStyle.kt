/*
 * Holds a point's fill and frame colors and its size and stroke in dp, all defaulting to zero.
 */
package com.cynenix.theme.widget

import androidx.annotation.ColorInt
import androidx.annotation.Dimension

data class PointStyle(
    @ColorInt val fillColor: Int = 0,
    @ColorInt val frameColor: Int = 0,
    @Dimension(unit = Dimension.DP) var pointSize: Int = 0,
    @Dimension(unit = Dimension.DP) var pointStroke: Int = 0
)
