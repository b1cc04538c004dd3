/*
 * Turns a car sharing API error and its HTTP status into a CynenixApiException, taking the message
 * from the error or from a localized fallback.
 */
package com.cynenix.carsharing.io

import android.app.Application

import androidx.annotation.RestrictTo

import com.cynenix.carsharing.R
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class CarSharingReservationErrorResponseHandler @Inject constructor(
    private val application: Application,
) : ErrorHandler() {
    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
        // A present displayMessage body wins even if blank. For example, with no displayMessage
        // and a blank message, the general string resource is used.
        val message = apiError.displayMessage?.body?.let { return@let it }
            ?: apiError.message.takeIf { it.isNotBlank() }
            ?: application.getString(R.string.carsharing_error_general_error)

        return CynenixApiException(message, statusCode, apiError)
    }
}
