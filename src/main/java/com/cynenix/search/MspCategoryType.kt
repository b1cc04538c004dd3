package com.cynenix.search

import androidx.annotation.Keep

@Keep
enum class MspCategoryType(val id: String?) {
    PublicTransport("publicTransport"),
    ParkAndRide("parkAndRide"),
    CarSharing("carSharing"),
    RideHailing("rideHailing"),
    BikeSharing("bikeSharing"),
    ScooterSharing("scooterSharing"),
    Walk("walk"),
    Taxi("taxi"),
    MopedSharing("mopedSharing"),
    /**
     * The only constant without an id; it is the fallback for unknown names.
     */
    Unspecified(null);

    companion object {
        /**
         * Get an enum value by its name.
         *
         * @return enum value for that [id] or [Unspecified] if value can't be found.
         */
        fun safeValueOf(id: String): MspCategoryType =
            try {
                // Matches the constant name such as "CarSharing", not the id such as "carSharing",
                // and is case-sensitive.
                valueOf(id)
            } catch (e: IllegalArgumentException) {
                Unspecified
            }
    }
}
