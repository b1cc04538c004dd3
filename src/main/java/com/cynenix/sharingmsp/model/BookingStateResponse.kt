/*
 * Lists the lifecycle states a booking can report.
 */
package com.cynenix.sharingmsp.model

import androidx.annotation.Keep

@Keep
enum class BookingStateResponse {
    RESERVED,
    CANCELED,
    EXPIRED,
    STARTED,
    FINISHED,
    PRICED,
}
