/*
 * A CynenixApiException subtype that passes its message and APIError straight to the parent
 * constructor.
 */
package com.cynenix.network.model

import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException

class ProfileNotFoundException(msg: String, apiError: APIError) :
  CynenixApiException(msg, apiError = apiError) {
  companion object {}
}
