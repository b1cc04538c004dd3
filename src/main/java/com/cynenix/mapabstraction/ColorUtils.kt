/*
 * Converts a 0–1 opacity to a 0–255 alpha: 0.5 gives 128, and 1.0 clamps to 255.
 */
package com.cynenix.mapabstraction

import androidx.annotation.FloatRange
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

public fun @receiver:FloatRange(from = 0.0, to = 1.0) Float.toIntAlpha(): Int =
    max(0, min(255, floor(256 * this).toInt()))
