/*
 * Holds a German and an English name, picks one by locale, and writes both to and reads both from
 * an Android Parcel as two strings in a fixed order.
 */
package com.meltarel.filter.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.Locale

@Keep
@JsonClass(generateAdapter = true)
data class DisplayName(val de: String, val en: String) : Parcelable {

    fun getLocalizedName(locale: Locale): String {
        // Matches on language only, so any German locale such as Austrian German gives de; every
        // other language falls back to en.
        return if (locale.language == Locale.GERMAN.language) de else en
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(de)
        parcel.writeString(en)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DisplayName> {
        override fun createFromParcel(parcel: Parcel): DisplayName {
            return DisplayName(parcel)
        }

        override fun newArray(size: Int): Array<DisplayName?> {
            return arrayOfNulls(size)
        }
    }
}
