package com.cynenix.msp.book.cache

import com.cynenix.msp.book.active.ActiveBooking

import java.io.IOException

/**
 * Encodes internal [ActiveBooking] objects using all registered moshi types.
 */
interface BookingEncoder {
    /**
     * Encodes [activeBooking] to json.
     */
    fun encode(activeBooking: ActiveBooking): String

    /**
     * Decodes a json encoded [encoded] from [providerId].
     */
    @Throws(IOException::class)
    fun decode(encoded: String, providerId: String): ActiveBooking
}
