/*
 * Enum of four station sizes, SMALL to REGIONAL, with an empty companion object.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
@Keep
enum class StationSize {
    SMALL, MEDIUM, BIG, REGIONAL;

    companion object {
    }
}
