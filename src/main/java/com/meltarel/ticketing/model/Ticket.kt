package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Ticket(
        val id: String,
        val authority: String,
        val data: TicketData
) : Parcelable {
    /**
     * The fields must be read in the same order writeToParcel writes them. The !! assertions make
     * a parcel that lacks any field fail while it is being read.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readParcelable<TicketData>(Ticket::class.java.classLoader)!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(authority)
        // TicketData is written with writeParcelable, which also records its class, so the reader
        // needs a class loader that can find the concrete type.
        parcel.writeParcelable(data, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Ticket> = object : Parcelable.Creator<Ticket> {
            override fun createFromParcel(parcel: Parcel): Ticket {
                return Ticket(parcel)
            }

            override fun newArray(size: Int): Array<Ticket?> {
                return arrayOfNulls(size)
            }
        }
    }
}
