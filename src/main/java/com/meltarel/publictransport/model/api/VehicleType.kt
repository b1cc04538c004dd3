/*
 * Names the vehicle kinds in the API model. Keep stops code shrinking from removing or renaming
 * these constants.
 */
package com.meltarel.publictransport.model.api

import androidx.annotation.Keep

@Keep
enum class VehicleType {
    METRO,
    URBAN_RAIL,
    TRAM,
    BUS,
    FERRY,
    REGIONAL_RAIL,
    LONG_DISTANCE_RAIL,
    HIGH_SPEED_RAIL,
    CABLE_CAR,
    COG_WHEEL_RAIL,
    INTERCITY_BUS,
    SHARE_TAXI,
    RAIL,
    OTHER,
    FALLBACK
}
