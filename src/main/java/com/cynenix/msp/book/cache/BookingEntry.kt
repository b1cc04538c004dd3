/*
 * One row of the bookings table: a composite key, the provider id and the booking as JSON.
 */
package com.cynenix.msp.book.cache

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "bookings")
@RestrictTo(LIBRARY)
class BookingEntry {
    /**
     * RoomBookCache builds this key as provider###bookingId, so inserting the same pair again
     * replaces the earlier row.
     */
    @PrimaryKey
    var id: String
        private set
    /** [Bookable.providerId] */
    val provider: String
    /** Json encoded booking. */
    val booking: String
    constructor(id: String, provider: String, booking: String) {
        this.id = id
        this.provider = provider
        this.booking = booking
    }
}
