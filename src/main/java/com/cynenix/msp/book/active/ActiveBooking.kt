/*
 * Minimal booking contract: a string id and whether the booking should be cached.
 */
package com.cynenix.msp.book.active

interface ActiveBooking {
    fun id(): String
    fun shouldBeCached(): Boolean
}
