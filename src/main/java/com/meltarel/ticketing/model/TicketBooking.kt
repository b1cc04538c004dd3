/*
 * Holds a booking id and its tickets, exposed through ActiveBooking and passed through Android
 * Parcels. Parceling writes the id, then the ticket count, then each ticket's fields inline, and
 * the private constructor reads them back in that order.
 */
package com.meltarel.ticketing.model

import android.os.Parcel
import android.os.Parcelable
import com.cynenix.msp.book.active.ActiveBooking
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TicketBooking(
        @Json(name = "id")
        val id: String,

        @Json(name = "tickets")
        val tickets: List<Ticket>
) : ActiveBooking, Parcelable {

    private constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            mutableListOf<Ticket>().apply {
                // The count written by writeToParcel drives this loop, and zero gives an empty
                // list. Tickets are read with Ticket.CREATOR directly because they were written
                // with writeToParcel rather than writeParcelable, so no class name comes before
                // them.
                repeat(parcel.readInt()) {
                    add(Ticket.CREATOR.createFromParcel(parcel))
                }
            }
    )

    override fun id(): String {
        return id
    }

    /**
     * Caching is requested for every booking of this type.
     */
    override fun shouldBeCached(): Boolean {
        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(tickets.size)
        tickets.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TicketBooking> = object : Parcelable.Creator<TicketBooking> {
            override fun createFromParcel(parcel: Parcel): TicketBooking {
                return TicketBooking(parcel)
            }

            override fun newArray(size: Int): Array<TicketBooking?> {
                return arrayOfNulls(size)
            }
        }
    }
}
