/*
 * Turns an API error into a CynenixApiException whose message is picked in order: the
 * displayMessage body, then a non-blank raw message, then a localized general error string.
 */
package com.cynenix.bikesharing.io

import android.app.Application

import com.cynenix.bikesharing.R
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException

import kotlin.text.isBlank
import javax.inject.Inject

class BikeSharingReservationErrorResponseHandler @Inject constructor(private val application: Application) : ErrorHandler() {

    /**
     * For example, a null displayMessage with message "  " yields the general error string. The
     * status code and original APIError are kept on the exception either way.
     */
    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
        val message = apiError.displayMessage?.body ?:
                if(!apiError.message.isBlank()) {
                    apiError.message
                }
                else {
                    application.getString(R.string.bikesharing_error_general_error)
                }
        return CynenixApiException(message , statusCode, apiError)
    }
}
