/*
 * Describes a walking leg by distance, duration and GeoJSON geometry, and serializes it to JSON
 * through a Moshi-generated adapter. It is also Parcelable, implemented by hand. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, which is double, then long,
 * then the FeatureCollection. Otherwise the values are read back into the wrong fields.
 */
package com.tallevex.aroundme.models

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.geojson.FeatureCollection
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Walk(val distance: Double,
                val duration: Long,
                val geojson: FeatureCollection) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(distance)
        parcel.writeLong(duration)
        parcel.writeParcelable(geojson, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Walk> {
        override fun createFromParcel(parcel: Parcel): Walk {
            // The !! turns a null geojson read into a NullPointerException because the field is
            // non-null.
            return Walk(parcel.readDouble(), parcel.readLong(), parcel.readParcelable<FeatureCollection>(Walk::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<Walk?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Walk> = Creator()
    }
}
