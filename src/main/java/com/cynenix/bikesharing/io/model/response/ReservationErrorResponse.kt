/*
 * Two kinds of reservation error, kept from shrinking and restricted to library use.
 */
package com.cynenix.bikesharing.io.model.response

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
enum class ReservationErrorResponse {
  ACCESS_RESTRICTED,

  NEXTBIKE_PREREQUISITE_FAILED
}
