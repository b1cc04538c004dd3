/*
 * Names four booking error kinds; kept through code shrinking and restricted to use within its own
 * library.
 */
package com.cynenix.scootersharing.io.model.response

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class BookingErrorResponse {
    PREREQUISITE_FAILED,
    CYNENIX_MISSING_PIN,
    ACCESS_RESTRICTED,
    PRICING_OUTDATED
}
