/*
 * Holds one mobility provider's configuration, which the generated Moshi adapter reads from JSON
 * and Android components pass between each other as a Parcelable. writeToParcel writes the id, the
 * type's enum name and the display name, then delegates to the icon URLs and the features. The
 * private parcel constructor reads them back in that same order, so both sides must change
 * together. When features is omitted, it defaults to visible on the main map and in trip search
 * but not in discovery.
 */
package com.cynenix.msp.configuration

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.DrawableRes
import androidx.annotation.Keep

import com.cynenix.msp.R
import com.cynenix.search.MspCategoryType
import com.squareup.moshi.JsonClass

/**
 * Contains MSP configuration for app use.
 *
 * @param id ID of the MSP
 * @param type Type of MSP MspCategoryType
 * @param displayName MSP name
 * @param mspIconUrl MSP icon
 * @param features Features supported by the MSP
 */
@Keep
@JsonClass(generateAdapter = true)
data class MspConfiguration(
    val id: String,
    val type: MspCategoryType,
    val displayName: String,
    val mspIconUrl: MspIconUrl,
    val features: Features = Features(
        isVisibleOnMainMap = true,
        isVisibleOnTripSearch = true,
        isVisibleOnDiscovery = false
    )
) : Parcelable {

    /**
     * Maps the category to a bundled drawable. Taxi reuses the ride-hailing icon, and any type not
     * listed gets the public transport icon.
     */
    @DrawableRes
    fun getFallbackCategoryIcon() = when (type) {
        MspCategoryType.CarSharing -> R.drawable.msp_ic_car_sharing
        MspCategoryType.BikeSharing -> R.drawable.msp_ic_bike_sharing
        MspCategoryType.ScooterSharing -> R.drawable.msp_ic_scooter_sharing
        MspCategoryType.RideHailing -> R.drawable.msp_ic_ride_hailing
        MspCategoryType.PublicTransport -> R.drawable.msp_ic_public_transport
        MspCategoryType.Walk -> R.drawable.msp_ic_walk
        MspCategoryType.Taxi -> R.drawable.msp_ic_ride_hailing
        else -> R.drawable.msp_ic_public_transport
    }

    /**
     * valueOf throws IllegalArgumentException if the stored name matches no MspCategoryType
     * constant, and each !! throws if a string was written as null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        MspCategoryType.valueOf(parcel.readString()!!),
        parcel.readString()!!,
        MspIconUrl.createFromParcel(parcel),
        Features.CREATOR.createFromParcel(parcel)
    )

    companion object CREATOR : Parcelable.Creator<MspConfiguration> {
        override fun createFromParcel(parcel: Parcel) = MspConfiguration(parcel)
        override fun newArray(size: Int) = arrayOfNulls<MspConfiguration>(size)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(type.name)
        writeString(displayName)
        mspIconUrl.writeToParcel(this, flags)
        features.writeToParcel(this, flags)
    }

    override fun describeContents() = 0
}
