package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

/**
 * The "type" of a trip leg, one constant a leg subtype of [ApiTripLeg]; unknown values read as
 * FALLBACK.
 */
@Keep
enum class LegType {
    PARK_AND_RIDE_LEG,
    PRIVATE_VEHICLE_LEG,
    PUBLIC_TRANSPORT_LEG,
    SHARING_VEHICLE_LEG,
    STATION_LEG,
    TRANSFER_LEG,
    WALKING_LEG,
    FALLBACK
}
