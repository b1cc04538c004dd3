/*
 * Enumerates leg modes; @Keep protects the constants from removal or renaming during code
 * shrinking.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class LegModality {
    CAR, BIKE, SKATEBOARD, E_KICK_SCOOTER, FALLBACK
}
