package com.cynenix.msp.book.model

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

/**
 * Keep stops shrinking from renaming fields that are read by name from json.
 */
@Keep
@JsonClass(generateAdapter = true)
class ActiveBookError(
        val errors: List<Error>
) {
    /**
     * Error is also kept, since its code field maps straight to json.
     */
    @Keep
    class Error(val code: String)

    /**
     * Known values of Error.code returned by the booking service.
     */
    companion object {
        /** Invalid payment profile. */
        const val PAYMENT_PROFILE_NOT_FOUND = "WL_PAYMENT_PROFILE_NOT_FOUND"

        /** General booking service error. */
        const val GENERAL = "BOOKING_SERVICE_ERROR"

        /** PIN is invalid. */
        const val INVALID_PIN = "WL_USER_PIN_INCORRECT"

        /** User not found */
        const val USER_NOT_FOUND = "WL_USER_NOT_FOUND"

        /** Payment error. */
        const val PAYMENT_ERROR = "WL_PAYMENT_ERROR"

        /** Unknown error */
        const val UNKNOWN = "unknown"
    }
}
