/*
 * Describes one trip leg as an immutable value that Parcelize packs into an Android Parcel, with
 * its places, geometry, measures and icons.
 */
package com.cynenix.sharingmsp.model.trip

import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.sharingmsp.model.DetailVehicleModel
import kotlinx.parcelize.Parcelize

/**
 * Keep stops code shrinking from removing or renaming the class.
 */
@Keep
@Parcelize
data class TripStep(
    val id: String,
    val type: StepType,
    val origin: TripPlace,
    val destination: TripPlace,
    val shape: TripGeometry,
    val distance: StandardizedValue,
    val duration: StandardizedValue,
    val sharingMobilityDetails: DetailVehicleModel?,
    val modality: Modality?,
    val iconUrls: ImageUrl
) : Parcelable {

    @Keep
    enum class StepType {
        WALKING_LEG, SHARING_VEHICLE_LEG
    }

    @Keep
    enum class Modality {
        CAR, BIKE, E_MOPED, E_KICK_SCOOTER, OTHER
    }

    /**
     * Only iconUrl is required; the marker and breadcrumb URLs may be null.
     */
    @Keep
    @Parcelize
    data class ImageUrl(
        val iconUrl: String,
        val mapMarkerUrl: String?,
        val breadcrumbIconUrl: String?
    ) : Parcelable
}
