/*
 * Turns a failed public transport API response into a CynenixApiException that carries the status
 * code, the raw error and a message for the user.
 */
package com.cynenix.publictransport

import android.app.Application
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import javax.inject.Inject

class PublicTransportErrorHandler @Inject constructor(
  private val application: Application
) : ErrorHandler() {

  override fun handle(statusCode: Int, apiError: APIError): CynenixApiException {
    val displayMessage = apiError.displayMessage
    // The message is the display message body if there is one, otherwise a non-blank API message;
    // a null or whitespace-only message falls back to the localized generic error text.
    val body = displayMessage?.body ?: when {
      !apiError.message.isNullOrBlank() -> apiError.message

      else -> R.string.msp_template_error_unknown.let(application::getString)
    }

    return CynenixApiException(body, statusCode, apiError)
  }

}
