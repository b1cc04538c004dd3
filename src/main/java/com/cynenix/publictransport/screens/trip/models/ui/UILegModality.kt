/*
 * Names the individual travel modes a leg can have, plus UNKNOWN.
 */
package com.cynenix.publictransport.screens.trip.models.ui

public enum class UILegModality {
    CAR,
    BIKE,
    SKATEBOARD,
    E_KICK_SCOOTER,
    UNKNOWN,
}
