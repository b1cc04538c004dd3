/*
 * Carries one Boolean renderer option, read from the deviceMotion JSON key and true when that key
 * is absent, and parcels it as a single int.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HTMLPreRenderedOptions(
    @Json(name = "deviceMotion") val deviceMotionEnabled: Boolean = true
) : RendererOptions() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HTMLPreRenderedOptions> = Creator()
    }

    class Creator : Parcelable.Creator<HTMLPreRenderedOptions> {
        override fun createFromParcel(parcel: Parcel): HTMLPreRenderedOptions {
            // Reads back the int written by writeToParcel: any non-zero value means enabled.
            return HTMLPreRenderedOptions(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<HTMLPreRenderedOptions?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (deviceMotionEnabled) 1 else 0)
    }
}
