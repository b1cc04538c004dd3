/*
 * Picks the exception message through a chain of fallbacks, and for prerequisite failures adds
 * each sub-error as a bullet line.
 */
package com.cynenix.scootersharing.io

import android.app.Application

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.scootersharing.R
import com.cynenix.scootersharing.io.model.response.BookingErrorResponse
import javax.inject.Inject

/**
 * Turns API errors into CynenixApiException with a user-facing message, keeping the status code and
 * raw error.
 */
class ScooterSharingErrorResponseHandler @Inject constructor(private val application : Application) : ErrorHandler() {
    override fun handle(statusCode : Int, apiError : APIError) : CynenixApiException {
        return CynenixApiException(formatErrorMessage(apiError), statusCode, apiError)
    }

    private fun formatErrorMessage(apiError : APIError) : String {
        // Precedence: displayMessage.body if it is non-null, even when blank, then message if it
        // is not blank, then the generic localized error title.
        var msg = apiError.displayMessage?.body ?: if (apiError.message.isNotBlank()) {
            apiError.message
        } else {
            application.getString(R.string.msp_general_error_title)
        }

        // This is a substring match on the code. For example, "Cannot start" with errors "A" and
        // "B" becomes "Cannot start:\n\n- A\n\n- B\n". If errors is null, only ":\n" is appended.
        if (apiError.code?.contains(BookingErrorResponse.PREREQUISITE_FAILED.name) == true) {
            msg += ":\n"
            apiError.errors?.forEach { error ->
                msg += "\n- ${error.message}\n"
            }
        }

        return msg
    }
}
