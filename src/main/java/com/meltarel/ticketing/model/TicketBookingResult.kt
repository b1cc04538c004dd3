/*
 * Outcome of a booking attempt: the booking, a verification-required signal, or the failure's
 * throwable.
 */
package com.meltarel.ticketing.model

sealed class TicketBookingResult {
    data class Success(val ticketBooking: TicketBooking) : TicketBookingResult()

    object VerificationRequired : TicketBookingResult()

    data class Error(val throwable: Throwable) : TicketBookingResult()
}
