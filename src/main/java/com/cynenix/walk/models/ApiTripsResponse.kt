/*
 * Holds a response's trip list; @Keep guards it against code shrinking.
 */
package com.cynenix.walk.models

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class ApiTripsResponse(val trips: List<ApiTrip>)
