/*
 * Event carrying a car-sharing booking list; its three fields are passed through to
 * ActiveBookingEvent, and @Keep protects it from shrinking.
 */
package com.cynenix.carsharing.books

import androidx.annotation.Keep
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CarSharingActiveBookingEvent(
    override val id: String,
    override val event: String,
    override val data: CarSharingActiveBookingList
) : ActiveBookingEvent(id, event, data)
