/*
 * Holds a dialog's title, message and optional action link, which can be read from JSON and passed
 * between Android components as a Parcelable.
 */
package com.cynenix.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AppDiscontinuedDialogParams(
    val title: String,
    val message: String,
    val actionLink: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Values are written in the same order that createFromParcel reads them, so changing only one
     * side would misread the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(message)
        parcel.writeString(actionLink)
    }

    companion object CREATOR : Parcelable.Creator<AppDiscontinuedDialogParams> {
        /**
         * requireNotNull throws if title or message reads back as null, while actionLink may stay
         * null.
         */
        override fun createFromParcel(parcel: Parcel) = AppDiscontinuedDialogParams(
                title = requireNotNull(parcel.readString()),
                message = requireNotNull(parcel.readString()),
                actionLink = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<AppDiscontinuedDialogParams>(size)
    }
}
