package com.cynenix.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

/**
 * Holds position data for a geographic location.
 *
 * @property latitude latitude in degrees.
 * @property longitude longitude in degrees.
 *
 * @constructor
 * Creates a Location with the given [latitude] and [longitude].
 */
@JsonClass(generateAdapter = true)
@Keep
class Location(val latitude: Double, val longitude: Double) : Parcelable {
    companion object {
        private const val MULTIPLIER = 10000
        private const val LOCATION_FORMAT = "%f,%f"

        @JvmField
        val CREATOR: Parcelable.Creator<Location> = Creator()
    }

    class Creator : Parcelable.Creator<Location> {
        override fun createFromParcel(parcel: Parcel) =
            Location(parcel.readDouble(), parcel.readDouble())

        override fun newArray(size: Int) = arrayOfNulls<Location>(size)
    }

    /**
     * Compares latitude and longitude with an accuracy of 4 decimal digits.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other == null || javaClass != other.javaClass -> false
        else -> {
            val location = other as Location
            // Scaling by 10000 and truncating keeps 4 decimal digits: 52.52437 becomes 525243, so
            // 52.52437 and 52.52439 compare equal. toInt truncates toward zero, so values on
            // opposite sides of zero both map to 0.
            val locationLatitudeInt =
                (location.latitude * MULTIPLIER).toInt()
            val locationLongitudeInt =
                (location.longitude * MULTIPLIER).toInt()
            val heatMapMarkerLatitudeInt = (latitude * MULTIPLIER).toInt()
            val heatMapMarkerLongitudeInt =
                (longitude * MULTIPLIER).toInt()
            locationLatitudeInt == heatMapMarkerLatitudeInt && locationLongitudeInt == heatMapMarkerLongitudeInt
        }
    }

    // Uses the same 4 decimal digit accuracy as equals.
    override fun hashCode(): Int {
        val latitudeInt = (latitude * MULTIPLIER).toInt()
        val longitudeInt = (longitude * MULTIPLIER).toInt()

        // Built from the same truncated values as equals, so equal locations always share a hash
        // code.
        return 31 * latitudeInt + longitudeInt
    }

    /**
     * Longitude comes first here, e.g. "13.405000,52.520000"; Locale.US keeps the decimal point
     * regardless of device locale.
     */
    override fun toString() = String.format(Locale.US, LOCATION_FORMAT, longitude, latitude)

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            // Latitude is written before longitude, matching the read order in createFromParcel.
            writeDouble(latitude)
            writeDouble(longitude)
        }
    }
}
