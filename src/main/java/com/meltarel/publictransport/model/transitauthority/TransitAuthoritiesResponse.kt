/*
 * Wraps the list of transit authorities read from the JSON key "authorities".
 */
package com.meltarel.publictransport.model.transitauthority

import androidx.annotation.Keep
import androidx.annotation.RestrictTo
import com.squareup.moshi.Json

@Keep
@RestrictTo(RestrictTo.Scope.LIBRARY)
data class TransitAuthoritiesResponse(
    @Json(name = "authorities") val transitAuthorities: List<TransitAuthority>,
)
