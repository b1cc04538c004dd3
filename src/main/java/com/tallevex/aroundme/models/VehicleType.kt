/*
 * Enumerates the transport modes a Vehicle's type can take, with @Keep stopping shrinking from
 * stripping the constants.
 */
package com.tallevex.aroundme.models

import androidx.annotation.Keep

@Keep
enum class VehicleType {
    SUBWAY,
    TRAM,
    RAIL,
    URBAN_RAIL,
    REGIONAL_RAIL,
    INTER_REGIONAL_RAIL,
    HIGH_SPEED_RAIL,
    BUS,
    TAXI,
    CABLE_CAR,
    FERRY,
    GONDOLA_LIFT,
    FUNICULAR,
    RACK_AND_PINION_RAILWAY,
    SHUTTLE,
    OTHER
}
