package com.cynenix.pay.models

import androidx.annotation.Keep
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.CynenixApiException

/**
 * The payment provider needs more of the user's personal data; [title] and [msg] tell the user
 * so.
 */
@Keep
class IncompleteUserInformationException(
    val title: String,
    description: String,
    apiError: APIError
) : CynenixApiException(description, apiError = apiError) {
    val msg: String = description
}
