/*
 * Models a booking event with an id, an event string and ActiveTicketBookings data, passing all
 * three to the ActiveBookingEvent superclass. For Parcel transport, writeToParcel stores id,
 * event, then the data's own parcel form, and Creator reads them back in exactly that order.
 */
package com.meltarel.ticketing.model.ticket

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class PublicTransportActiveBookingEvent(
    override val id: String,
    override val event: String,
    override val data: ActiveTicketBookings
    ) : ActiveBookingEvent(id, event, data), Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(event)
        data.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<PublicTransportActiveBookingEvent> {
        /**
         * readString()!! throws if a null string was read back, so id and event must be non-null
         * when parcelled.
         */
        override fun createFromParcel(source: Parcel) = PublicTransportActiveBookingEvent(
            source.readString()!!, source.readString()!!,
            ActiveTicketBookings.CREATOR.createFromParcel(source)
        )
        override fun newArray(size: Int) = arrayOfNulls<PublicTransportActiveBookingEvent>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<PublicTransportActiveBookingEvent> = Creator()
    }
}
