/*
 * Holds one active-booking event read from JSON: an id, an event name and a list of bike-sharing
 * bookings, all required.
 */
package com.cynenix.bikesharing.books

import androidx.annotation.Keep
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class BikeSharingActiveBookingEvent(
    override val id: String,
    override val event: String,
    override val data: BikeSharingActiveBookingList
) : ActiveBookingEvent(id, event, data)
