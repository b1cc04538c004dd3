/*
 * Converts an API error and its HTTP status into a CynenixApiException carrying a message meant
 * for display.
 */
package com.cynenix.sharingmsp.io

import android.app.Application

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.sharingmsp.R
import javax.inject.Inject

class ErrorResponseHandler @Inject constructor(private val application: Application) : ErrorHandler() {

    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
        return CynenixApiException(
            formatErrorMessage(apiError),
            statusCode,
            apiError
        )
    }

    private fun formatErrorMessage(apiError: APIError): String {
        // Fallback order: the display message body, then a non-blank raw message, then the
        // localized general error title. For example, a null display message with a blank message
        // yields the string resource.
        return apiError.displayMessage?.body
            ?: (if (apiError.message.isNotBlank()) apiError.message else application.getString(R.string.msp_general_error_title))
    }
}
