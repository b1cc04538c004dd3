/*
 * Converts active bookings to and from JSON with Moshi, choosing the adapter from the booking's
 * runtime class when encoding and from the provider's Bookable when decoding.
 */
package com.cynenix.msp.book.cache

import com.cynenix.msp.book.Bookable
import com.cynenix.msp.book.active.ActiveBooking
import com.squareup.moshi.Moshi

import java.io.IOException

/**
 * Encodes internal [ActiveBooking] objects using all registered moshi types.
 */
class ActiveBookingEncoder(
    private val bookables: Map<String, Bookable>,
    private val moshi: Moshi
) : BookingEncoder {

    override fun encode(activeBooking: ActiveBooking): String {
        return moshi.adapter(activeBooking.javaClass).toJson(activeBooking)
    }

    @Throws(IOException::class)
    override fun decode(encoded: String, providerId: String): ActiveBooking {
        // The providerId must be the one stored with the JSON so that the same concrete type is
        // read back.
        return moshi.adapter(bookables[providerId]?.getActiveBookingItemType()).fromJson(encoded) as ActiveBooking
    }
}
