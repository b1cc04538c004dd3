/*
 * Holds one trips reply: the trips together with any warnings and extra calls returned alongside
 * them.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep
import androidx.annotation.RestrictTo

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
public data class ApiTripsResponse(
    val trips: List<ApiTrip>,
    val warnings: List<Warning>,
    val extraCalls: List<ExtraCall>
)
