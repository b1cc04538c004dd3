/*
 * Enumerates three disruption states, which @Keep preserves during code shrinking.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class Disruption {
    CANCELLED,
    INFEASIBLE,
    FALLBACK
}
