/*
 * Holds a payment's display data and implements Parcelable by hand, so writeToParcel and
 * Creator.createFromParcel must keep the same field order. The four strings go first, then the
 * optional details list and the optional error. Each optional value is preceded by an int flag: 1
 * for present, 0 for null. The list also writes its size before its items, and each Description is
 * written and read through Description's own parcel methods.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Payment(
    val name: String,
    val description: String,
    val amount: String,
    val iconUrl: String,
    val details: List<Description>?,
    val error: Description?
): Parcelable {
    class Creator: Parcelable.Creator<Payment> {
        override fun createFromParcel(parcel: Parcel): Payment {
            // The !! relies on the four strings being non-null properties, so writeToParcel never
            // writes a null for them.
            val name = parcel.readString()!!
            val description = parcel.readString()!!
            val amount = parcel.readString()!!
            val iconUrl = parcel.readString()!!
            val details: ArrayList<Description>? =
                if (parcel.readInt() != 0) {
                    // The size follows the flag. For example, flag 1 then size 2 reads exactly two
                    // Descriptions into a list of capacity 2.
                    val detailsSize = parcel.readInt()
                    ArrayList<Description>(detailsSize).apply {
                        for (i in 0 until detailsSize) {
                            add(Description.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null
            val error = if (parcel.readInt() != 0) {
                Description.CREATOR.createFromParcel(parcel)
            } else null
            return Payment(name, description, amount, iconUrl, details, error)
        }
        override fun newArray(size: Int) = arrayOfNulls<Payment?>(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(name)
            writeString(description)
            writeString(amount)
            writeString(iconUrl)
            // The let block ends with forEach and yields Unit, which is non-null, so the elvis
            // writes 0 only when details is null.
            details?.let {
                writeInt(1)
                writeInt(details.size)
                details.iterator().forEach { it.writeToParcel(parcel, flags) }
            } ?: writeInt(0)
            error?.let {
                writeInt(1)
                error.writeToParcel(parcel, flags)
            } ?: writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Payment> = Payment.Creator()
    }
}
