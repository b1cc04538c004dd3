/*
 * Lists the reservation failure cases as fixed constants, kept through code shrinking and
 * restricted to library use.
 */
package com.cynenix.carsharing.io.model.response

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class ReservationErrorResponse {
    CAR2GO_PREREQUISITE_FAILED,
    CYNENIX_MISSING_PIN,
    RECENT_CANCELED_RESERVATION_EXISTS,
    CYNENIX_DRIVERS_LICENSE_INVALID,
    ACCESS_RESTRICTED,
}
