/*
 * Holds up to three image URLs for one trip leg and carries them through an Android Parcel.
 * writeToParcel writes iconUrl, mapMarkerUrl and breadcrumbIconUrl as strings in that order, and
 * Creator reads them back in the same order. equals and hashCode compare all three, including the
 * private mapMarkerUrl.
 */
package com.cynenix.publictransport.screens.trip.models.ui

import android.os.Parcel
import android.os.Parcelable

public class UILegIconUrl(
    public val iconUrl: String,
    private val mapMarkerUrl: String?,
    public val breadcrumbIconUrl: String?,
) : Parcelable {

    public class Creator : Parcelable.Creator<UILegIconUrl> {
        /**
         * The !! on iconUrl holds because writeToParcel writes it first as a non-null String,
         * while the two optional URLs may read back as null.
         */
        override fun createFromParcel(parcel: Parcel): UILegIconUrl = UILegIconUrl(
            iconUrl = parcel.readString()!!,
            mapMarkerUrl = parcel.readString(),
            breadcrumbIconUrl = parcel.readString(),
        )

        override fun newArray(size: Int): Array<UILegIconUrl?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UILegIconUrl) return false

        if (iconUrl != other.iconUrl) return false
        if (mapMarkerUrl != other.mapMarkerUrl) return false
        if (breadcrumbIconUrl != other.breadcrumbIconUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = iconUrl.hashCode()
        // A null URL adds 0, so two instances with equal fields, nulls included, produce the same
        // hash that equals expects.
        result = 31 * result + (mapMarkerUrl?.hashCode() ?: 0)
        result = 31 * result + (breadcrumbIconUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UILegIconUrl(iconUrl=$iconUrl, mapMarkerUrl=$mapMarkerUrl, breadcrumbIconUrl=$breadcrumbIconUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(iconUrl)
        parcel.writeString(mapMarkerUrl)
        parcel.writeString(breadcrumbIconUrl)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<UILegIconUrl> = Creator()
    }
}
