/*
 * Holds a walking-route answer as three required strings (distance text, duration text and path),
 * which Moshi reads from JSON and Android passes through a Parcel.
 */
package com.cynenix.walk.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
@Keep
data class WalkResponse(
    val distanceText: String,
    val durationText: String,
    val path: String
) : Parcelable {
    /**
     * Two responses are equal only when all three strings match, and hashCode uses the same three
     * fields, so equal responses hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalkResponse) return false

        if (distanceText != other.distanceText) return false
        if (durationText != other.durationText) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash is built as 31*(31*h(distanceText)+h(durationText))+h(path), so the order of
        // the fields affects the result.
        var result = distanceText.hashCode()
        result = 31 * result + durationText.hashCode()
        result = 31 * result + path.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order (distanceText, durationText, path) must match the three reads in
     * createFromParcel, which throw via !! if a string comes back null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.distanceText)
        dest.writeString(this.durationText)
        dest.writeString(this.path)

    }

    companion object CREATOR : Parcelable.Creator<WalkResponse> {
        override fun createFromParcel(parcel: Parcel): WalkResponse {
            return WalkResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalkResponse?> {
            return arrayOfNulls(size)
        }
    }
}
