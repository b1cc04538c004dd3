/*
 * Names the two encodings a leg shape's value can use.
 */
package com.cynenix.walk.models

import androidx.annotation.Keep

@Keep
enum class LegShapeType {
    POLYLINE,
    GEO_JSON
}
