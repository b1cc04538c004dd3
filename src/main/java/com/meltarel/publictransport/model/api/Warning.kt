/*
 * Holds a warning kind and a note that are read from JSON and passed between Android components as
 * a Parcelable.
 */
package com.meltarel.publictransport.model.api

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Warning(val warningType: WarningType, val developerNote: String) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(warningType.name)
        parcel.writeString(developerNote)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Warning> {
        override fun createFromParcel(parcel: Parcel): Warning {
            // Reads in the order writeToParcel wrote them, enum name first and then the note;
            // valueOf throws if the name matches no WarningType constant.
            return Warning(WarningType.valueOf(parcel.readString()!!), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Warning?> {
            return arrayOfNulls(size)
        }
    }
}
