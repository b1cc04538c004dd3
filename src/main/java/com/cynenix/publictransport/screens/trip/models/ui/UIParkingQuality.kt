/*
 * Lists parking quality levels; @Keep stops code shrinking from renaming them.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import androidx.annotation.Keep

@Keep
enum class UIParkingQuality {
    LOW,
    MEDIUM,
    HIGH,
    FALLBACK
}
