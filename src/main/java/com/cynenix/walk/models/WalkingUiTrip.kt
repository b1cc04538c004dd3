/*
 * Bundles what the UI shows for one walking trip: texts, an id, an optional fingerprint, the leg
 * path, the duration, origin and destination info, an icon URL and descriptions. It can be passed
 * through an Android Parcel. writeToParcel and createFromParcel go through the fields in the same
 * order, so any change to one must be repeated in the other.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import org.threeten.bp.Duration

data class WalkingUiTrip(
    val durationText: String,
    val distanceText: String,
    val id: String,
    val fingerprint: String?,
    val path: UILegPath,
    val duration: Duration,
    val origin: UILegOriginDestinationInfo,
    val destinationInfo: UILegOriginDestinationInfo,
    val uiLegIconUrl: UILegIconUrl,
    val distanceDescription: String,
    val durationDescription: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.durationText)
        dest.writeString(this.distanceText)
        dest.writeString(this.id)
        // Only fingerprint may be null; it is read back without !!, while the other strings throw
        // if they come back null.
        dest.writeString(this.fingerprint)
        // Nested values are written inline by calling their own writeToParcel, with no class name
        // recorded. createFromParcel must therefore call the matching CREATOR at the same
        // position, or every later field is read out of alignment.
        this.path.writeToParcel(dest,flags)
        // Duration goes through Java serialization and is cast back without a null check, so it
        // must never be written as null.
        dest.writeSerializable(this.duration)
        this.origin.writeToParcel(dest,flags)
        this.destinationInfo.writeToParcel(dest,flags)
        this.uiLegIconUrl.writeToParcel(dest,flags)
        dest.writeString(this.distanceDescription)
        dest.writeString(this.durationDescription)
    }

    companion object CREATOR : Parcelable.Creator<WalkingUiTrip> {
        override fun createFromParcel(parcel: Parcel): WalkingUiTrip {
            return WalkingUiTrip(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                UILegPath.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Duration,
                UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel),
                UILegOriginDestinationInfo.CREATOR.createFromParcel(parcel),
                UILegIconUrl.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalkingUiTrip?> {
            return arrayOfNulls(size)
        }
    }
}
