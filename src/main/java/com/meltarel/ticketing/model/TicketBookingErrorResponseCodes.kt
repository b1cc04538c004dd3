/*
 * Names the error code strings a ticket booking call can return, and adds helpers on
 * GenericApiException that read the code after casting its error to TicketBookingErrorResponse.
 * The helpers work only on exceptions whose error has that type, because any other error makes the
 * cast throw.
 */
package com.meltarel.ticketing.model

import com.cynenix.network.errors.GenericApiException

const val WL_PAYMENT_ERROR = "WL_PAYMENT_ERROR"
const val WL_CODE_GENERATION_ERROR = "WL_CODE_GENERATION_ERROR"
const val WL_PAYMENT_PROFILE_NOT_FOUND = "WL_PAYMENT_PROFILE_NOT_FOUND"
const val WL_USER_NOT_FOUND = "WL_USER_NOT_FOUND"
const val TICKETING_USER_OPEN_BOOKINGS = "TICKETING_USER_OPEN_BOOKINGS"
const val WL_TICKET_BUILD_ERROR = "WL_TICKET_BUILD_ERROR"
const val WL_USER_PIN_INCORRECT = "WL_USER_PIN_INCORRECT"
const val TICKETING_3DS_VERIFICATION_REQUIRED = "TICKETING_3DS_VERIFICATION_REQUIRED"

/**
 * For example, when the response code is TICKETING_USER_OPEN_BOOKINGS, code() returns that string
 * and isUserOpenBookingsError is true.
 */
fun GenericApiException.code() = (error as TicketBookingErrorResponse).code

val GenericApiException.isUserOpenBookingsError: Boolean
    get() {
        val errorResponse = error as TicketBookingErrorResponse
        return errorResponse.code == TICKETING_USER_OPEN_BOOKINGS
    }

val GenericApiException.isTicketing3dsVerificationError: Boolean
    get() {
        val errorResponse = error as TicketBookingErrorResponse
        return errorResponse.code == TICKETING_3DS_VERIFICATION_REQUIRED
    }
