/*
 * Holds the string under the html JSON key as base64EncodedHtml and parcels it as one string.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HTMLPreRenderedTicketContent(
    @Json(name = "html") val base64EncodedHtml: String
) : TicketContent() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HTMLPreRenderedTicketContent> = Creator()
    }

    class Creator : Parcelable.Creator<HTMLPreRenderedTicketContent> {
        override fun createFromParcel(parcel: Parcel): HTMLPreRenderedTicketContent {
            // The non-null assertion throws if the parcel holds a null string. writeToParcel
            // writes the non-null property, so a parcel it produced always holds a string.
            return HTMLPreRenderedTicketContent(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HTMLPreRenderedTicketContent?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(base64EncodedHtml)
    }

}
