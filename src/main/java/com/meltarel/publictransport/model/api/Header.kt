/*
 * Holds a screen header made of a title, a description, trip info and an optional call-to-action.
 * It carries Moshi adapter-generation annotations and hand-written Parcelable code. For both
 * Header and the nested Cta, writeToParcel and the matching CREATOR must read in exactly the write
 * order. The optional cta is preceded by an int flag that tells the reader whether a Cta follows.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Header(
    val title: String,
    val description: String,
    val trip: HeaderTripInfo,
    val cta: Cta?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        // trip writes itself inline, and the read side rebuilds it through
        // parcelableCreator<HeaderTripInfo>().
        trip.writeToParcel(parcel, flags)
        // A 0 means no Cta data follows and a 1 means the Cta fields follow. The reader treats any
        // nonzero value as present.
        if (cta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cta.writeToParcel(parcel, flags)
        }
    }

    @JsonClass(generateAdapter = true)
    data class Cta(
        val text: String,
        val title: String,
        val description: String,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The three strings are written as text, title, description, which matches the constructor
         * argument order used by createFromParcel.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(text)
            parcel.writeString(title)
            parcel.writeString(description)
        }

        companion object CREATOR : Parcelable.Creator<Cta> {
            override fun createFromParcel(parcel: Parcel): Cta {
                // Each !! throws if a null string is read, for example when the parcel position is
                // misaligned.
                return Cta(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Cta?> {
                return arrayOfNulls(size)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<Header> {
        override fun createFromParcel(parcel: Parcel): Header {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // same order writeToParcel wrote it.
            return Header(
                parcel.readString()!!,
                parcel.readString()!!,
                parcelableCreator<HeaderTripInfo>().createFromParcel(parcel),
                if (parcel.readInt() != 0) parcelableCreator<Cta>().createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<Header?> {
            return arrayOfNulls(size)
        }
    }

}
