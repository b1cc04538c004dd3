/*
 * Nine compass values, eight directions plus FALLBACK, kept from shrinking by @Keep.
 */
package com.cynenix.walk.models

import androidx.annotation.Keep

@Keep
enum class AbsoluteDirection {
    NORTH,
    SOUTH,
    EAST,
    WEST,
    NORTHWEST,
    NORTHEAST,
    SOUTHWEST,
    SOUTHEAST,
    FALLBACK
}
