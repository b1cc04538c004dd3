/*
 * Wraps a single FallbackPlatform as a Moshi-mapped Parcelable value whose parcel form is exactly
 * the wrapped platform's own parcel data, with no extra header.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class RestrictedFallback(val android: FallbackPlatform) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing of its own is written, so CREATOR must read the platform back with the same
        // layout, and any field added here must be read there too.
        android.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RestrictedFallback> {
            override fun createFromParcel(source: Parcel): RestrictedFallback {
                return RestrictedFallback(parcelableCreator<FallbackPlatform>().createFromParcel(source))
            }

            override fun newArray(size: Int): Array<RestrictedFallback?> {
                return arrayOfNulls(size)
            }

        }
    }
}
