/*
 * Holds an optional icon URL and color and lets the pair be stored in Firebase, parsed by Moshi,
 * serialized, and passed through a Parcel. Parceling writes and reads the two strings in one fixed
 * order, iconUrl then color.
 */
package com.cynenix.sharingmsp.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.database.IgnoreExtraProperties
import com.squareup.moshi.JsonClass

import java.io.Serializable

@IgnoreExtraProperties
@JsonClass(generateAdapter = true)
@Keep
data class AnnotationIconStyleModel(@Keep val iconUrl: String? = null, val color: String? = null) :
        Parcelable, Serializable {

    companion object {
        const val serialVersionUID = 765437859L

        @JvmField
        val CREATOR: Parcelable.Creator<AnnotationIconStyleModel> =
                object : Parcelable.Creator<AnnotationIconStyleModel> {

                    override fun createFromParcel(parcel: Parcel): AnnotationIconStyleModel =
                            AnnotationIconStyleModel(
                                    parcel.readString(),
                                    parcel.readString()
                            )

                    override fun newArray(size: Int): Array<AnnotationIconStyleModel?> = arrayOfNulls(size)
                }
    }

    override fun describeContents(): Int = 0

    /**
     * This order must match createFromParcel; swapping it would exchange the URL and color on
     * read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(color)
    }
}
