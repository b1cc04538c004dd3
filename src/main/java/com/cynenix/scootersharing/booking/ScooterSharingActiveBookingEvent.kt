/*
 * A Moshi-serialized active-booking event holding an id, an event name and a
 * ScooterSharingActiveBookingList payload; @Keep stops shrinking from removing it.
 */
package com.cynenix.scootersharing.booking

import androidx.annotation.Keep
import com.cynenix.msp.book.active.ActiveBookingEvent
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ScooterSharingActiveBookingEvent(
    override val id: String,
    override val event: String,
    override val data: ScooterSharingActiveBookingList
) : ActiveBookingEvent(id, event, data)
