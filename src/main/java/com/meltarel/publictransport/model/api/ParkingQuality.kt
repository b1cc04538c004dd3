/*
 * Four parking quality levels; @Keep stops shrinking tools from removing or renaming them.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class ParkingQuality {
    LOW,
    MEDIUM,
    HIGH,
    FALLBACK
}
