/*
 * Lists eight compass directions plus a FALLBACK value.
 */
package com.meltarel.publictransport.model.api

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
