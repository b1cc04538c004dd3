/*
 * Maps an API error to an exception. A 406 with a LoginErrorResponse becomes
 * ProfileInvalidException carrying the field names at fault; any other case becomes a
 * CynenixApiException wrapping the error.
 */
package com.meltarel.loginmobimeo.api

import com.meltarel.loginmobimeo.api.errors.ProfileInvalidException
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException

class LoginErrorHandler : ErrorHandler() {

    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException =
        if (statusCode == 406 && apiError is LoginErrorResponse) {
            val message = apiError.message
            // Duplicate field names collapse into one, and a null error list gives an empty set.
            val fields = apiError.errors?.map { it.field }?.toSet().orEmpty()
            ProfileInvalidException(message, statusCode, fields)
        } else {
            CynenixApiException(apiError.message, statusCode, apiError)
        }
}
