/*
 * Holds the list of ticket bookings taken from a JSON object's "content" field and exposes it
 * through the ActiveBookingList interface as ActiveBooking items. For Parcel transport the list is
 * written as a count followed by each booking, and the nested Creator reads them back in that same
 * order through TicketBooking.CREATOR.
 */
package com.meltarel.ticketing.model.ticket

import android.os.Parcel
import android.os.Parcelable
import com.meltarel.ticketing.model.TicketBooking
import com.cynenix.msp.book.active.ActiveBooking
import com.cynenix.msp.book.active.ActiveBookingList
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The getter is renamed to getTicketBookings because the property's default getter, getBookings(),
 * would clash in name with the interface override below.
 */
@JsonClass(generateAdapter = true)
data class ActiveTicketBookings(
    @Json(name = "content") @get:JvmName("getTicketBookings") val bookings: List<TicketBooking>
) : ActiveBookingList, Parcelable {

    override fun getBookings(): List<ActiveBooking> = bookings

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many bookings to read; an empty list
        // writes just 0 and reads back as an empty list.
        dest.writeInt(bookings.size)
        bookings.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<ActiveTicketBookings> {
        override fun createFromParcel(source: Parcel): ActiveTicketBookings {
            val size = source.readInt()

            val bookingsList = ArrayList<TicketBooking>(size)
            for (i in 0 until size) {
                bookingsList.add(TicketBooking.CREATOR.createFromParcel(source))
            }

            return ActiveTicketBookings(bookingsList)
        }

        override fun newArray(size: Int): Array<ActiveTicketBookings?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActiveTicketBookings> = Creator()
    }
}
