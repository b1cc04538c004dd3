/*
 * Names the filter settings groups. Each constant's @Json name is the string Moshi reads and
 * writes. The id property is a separate string that Moshi does not use. UNKNOWN has no @Json
 * annotation, so Moshi's enum adapter uses its constant name for it.
 */
package com.meltarel.filter.model

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class FilterSettingsGroupID(val id: String) {
    @Json(name = "PersonalVehiclesSettings")
    PERSONAL_VEHICLES("PersonalVehiclesSettings"),

    @Json(name = "PublicTransportationSetting")
    PUBLIC_TRANSPORTATION("PublicTransportationSetting"),

    @Json(name = "CarSharingSettings")
    CAR_SHARING("CarSharingSettings"),

    @Json(name = "BikeSharingSettings")
    BIKE_SHARING("BikeSharingSettings"),

    @Json(name = "bikeCarriageSettings")
    BIKE_CARRIAGE("BikeSharingSettings"),

    @Json(name = "ScooterSharingSettings")
    SCOOTER_SHARING("ScooterSharingSettings"),

    @Json(name = "MopedSharingSettings")
    MOPED_SHARING("MopedSharingSettings"),

    @Json(name = "AccessibilityFilterSetting")
    ACCESSIBILITY("AccessibilityFilterSetting"),

    @Json(name = "ClusteredTripsSettings")
    CLUSTERED_TRIPS("ClusteredTripsSettings"),

    @Json(name = "transfers_time")
    TRANSFER_TIME("transfers_time"),

    @Json(name = "transfer_amount")
    TRANSFER_AMOUNT("transfer_amount"),

    UNKNOWN("unknown")
}
