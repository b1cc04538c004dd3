/*
 * Carries one transaction's fields, which Moshi reads from JSON and which Android components pass
 * between each other as a Parcelable. writeToParcel and Creator.createFromParcel must use the same
 * field order, because a Parcel is read back by position.
 */
package com.cynenix.pay.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class Transaction(
    val id: String,
    val type: String,
    val name: String,
    val description: String,
    val amount: String,
    val state: String?,
    val iconUrl: String
) : Parcelable {

    class Creator : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            // Every field except state is asserted non-null, so a parcel that holds null for any
            // of them throws.
            return Transaction(
                id = parcel.readString()!!,
                type = parcel.readString()!!,
                name = parcel.readString()!!,
                description = parcel.readString()!!,
                amount = parcel.readString()!!,
                state = parcel.readString(),
                iconUrl = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for it when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Transaction> = Creator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.type)
        dest.writeString(this.name)
        dest.writeString(this.description)
        dest.writeString(this.amount)
        dest.writeString(this.state)
        dest.writeString(this.iconUrl)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
