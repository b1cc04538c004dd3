/*
 * Kinds of trip leg, kept by @Keep from renaming or removal during shrinking.
 */
package com.cynenix.walk.models

import androidx.annotation.Keep

@Keep
enum class LegType {
    WALKING_LEG,
    FALLBACK
}
