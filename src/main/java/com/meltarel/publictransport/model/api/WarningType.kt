/*
 * Kinds of warning that a Warning carries; @Keep asks code shrinking to leave them in place.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class WarningType {
    NO_PUBLIC_TRANSPORT_FOUND,
    ROUTER_DOWN,
    NO_ACCESSIBLE_ROUTE,
    NO_SHARING_FOUND,
    NO_PARK_AND_RIDE,
    FALLBACK
}
