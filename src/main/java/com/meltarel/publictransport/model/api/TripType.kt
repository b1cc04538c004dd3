/*
 * Names each kind of trip; @Keep stops code shrinking from removing or renaming these constants.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class TripType {
    PUBLIC_TRANSPORT, SHARING_PROVIDER, PRIVATE,
    PRIVATE_BIKE, SHARING_BIKE,
    PRIVATE_CAR, SHARING_CAR,
    PRIVATE_SCOOTER, SHARING_SCOOTER,
    PURE_WALK, ON_DEMAND, PARK_AND_RIDE, INTERMODAL, FALLBACK
}
