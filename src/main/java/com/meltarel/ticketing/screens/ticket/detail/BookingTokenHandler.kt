/*
 * Declares one operation that clears a given booking token.
 */
package com.meltarel.ticketing.screens.ticket.detail

interface BookingTokenHandler {

    fun clearBookingToken(token: String)

}
