/*
 * Turns an API error body into a CynenixApiException that carries the status code, the original
 * error and the message shown to users.
 */
package com.meltarel.mopedsharing.booking

import android.app.Application
import androidx.annotation.RestrictTo
import com.meltarel.mopedsharing.R
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import javax.inject.Inject

@RestrictTo(RestrictTo.Scope.LIBRARY)
class MopedSharingErrorResponseHandler @Inject constructor(
  private val application: Application
) : ErrorHandler() {

  override fun handle(
    statusCode: Int,
    apiError: APIError
  ): CynenixApiException {
    // Picks the first of: the display message body if not null, the raw message if it has
    // non-blank text, or the general error title; e.g. a null display message with message "  "
    // gives the general error title.
    val displayMessage = apiError.displayMessage?.body ?: when {
      apiError.message.isNotBlank() -> apiError.message
      else -> application.getString(R.string.msp_general_error_title)
    }
    return CynenixApiException(
      displayMessage,
      statusCode,
      apiError
    )
  }
}
