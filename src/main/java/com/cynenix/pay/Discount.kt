/*
 * Holds an optional balance summary and an optional enabled flag, and parcels them by hand. Each
 * nullable field is written as a presence int (0 for null, 1 for present) followed by its value,
 * and createFromParcel must read them back in exactly the same order.
 */
package com.cynenix.pay

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A discount
 *
 * @property balanceSummary details about the remaining discount balance
 * @property enabled the status of the discount
 */
@JsonClass(generateAdapter = true)
@Keep
data class Discount(
    var balanceSummary: BalanceSummary?,
    var enabled: Boolean?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // For example, a null balanceSummary with enabled true writes 0, 1, 1, while a present
        // summary writes 1 followed by whatever BalanceSummary.writeToParcel emits.
        balanceSummary?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)

        enabled?.let {
            out.writeInt(1)
            out.writeInt(if (it) 1 else 0)
        } ?: out.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<Discount> {
        override fun createFromParcel(parcel: Parcel): Discount =
            Discount(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BalanceSummary.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) null
                else (parcel.readInt() != 0)
            )

        override fun newArray(size: Int): Array<Discount?> = arrayOfNulls(size)
    }
}
