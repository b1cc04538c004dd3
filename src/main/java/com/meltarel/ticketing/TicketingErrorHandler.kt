package com.meltarel.ticketing

import javax.inject.Inject
import android.app.Application
import com.meltarel.ticketing.model.TicketBookingErrorResponse
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.ticketing.R

/**
 * Implementation of [ErrorHandler] for error handling in the meltarel package
 * when making network calls via moovelapi package,
 * extracting error messages from the [APIError] displayMessage.
 */
class TicketingErrorHandler @Inject constructor(private val application: Application) : ErrorHandler() {

    /**
     * Declines any TicketBookingErrorResponse, which is the error type declared on the booking
     * endpoints.
     */
    override fun canHandle(statusCode: Int, apiError: APIError): Boolean {
        // booking error responses are left to other handlers
        return apiError !is TicketBookingErrorResponse
    }

    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
        // Prefer the display message body, then the API message, then a generic error
        val message: String = apiError.displayMessage
                ?.body ?: when {
            apiError.message.isNotBlank() -> apiError.message
            else -> application.getString(R.string.msp_template_error_unknown)
        }

        return CynenixApiException(message, statusCode, apiError)
    }
}
