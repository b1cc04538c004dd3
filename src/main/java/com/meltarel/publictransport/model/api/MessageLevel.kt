package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

/**
 * Severity of a trip message, from information to cancellation.
 */
@Keep
enum class MessageLevel {
    LEVEL_INFORMATION,
    LEVEL_DISRUPTION,
    LEVEL_INFEASIBLE,
    LEVEL_CANCELLATION
}
