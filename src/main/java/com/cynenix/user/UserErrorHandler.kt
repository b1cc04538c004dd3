/*
 * Turns API error payloads from the user endpoints into exceptions that carry localized messages,
 * and returns null when no mapping applies. The branches are tested in order: the
 * PROFILE_NOT_FOUND code first, then field errors on the country code and the state, and finally a
 * lookup of the error code in errorMap.
 */
package com.cynenix.user

import javax.inject.Inject
import android.app.Application
import com.cynenix.network.errors.APIError
import com.cynenix.network.errors.ErrorHandler
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.network.model.ProfileNotFoundException

class UserErrorHandler @Inject constructor(
    private val application: Application
) : ErrorHandler() {

    /**
     * Keys repeat the values of INVALID_REQUEST_PARAMS and USER_ADDRESS_PHONE_NUMBER below. The
     * values are string resource ids, resolved only when an error is handled.
     */
    private val errorMap = mapOf(
        "INVALID_REQUEST_PARAMS"  to R.string.user_profile_edit_label_error_invalid_request_params,
        "USER_ADDRESS_PHONENUMBER" to R.string.user_profile_edit_label_error_invalid_request_params_phonenumber
    )

    companion object {
        const val PROFILE_NOT_FOUND = "PROFILE_NOT_FOUND"
        const val INVALID_REQUEST_PARAMS = "INVALID_REQUEST_PARAMS"
        const val USER_ADDRESS_PHONE_NUMBER = "USER_ADDRESS_PHONENUMBER"
        // Field paths compared against each error's source.field.
        const val USER_ADDRESS_FIELD_COUNTRY_CODE = "address.countryCode"
        const val USER_ADDRESS_FIELD_STATE = "address.state"
    }

    override fun handle(statusCode: Int, apiError: APIError): CynenixApiException? {
        return when {
            apiError.code == PROFILE_NOT_FOUND -> {
                ProfileNotFoundException(
                    apiError = apiError,
                    msg = "User not found."
                )
            }
            // The "== true" check makes a null errors list fall through. If both the country-code
            // field and the state field are reported, only this first branch's message is used.
            apiError.errors?.any { it.source?.field == USER_ADDRESS_FIELD_COUNTRY_CODE } == true -> {
                CynenixApiException(application.getString(R.string.user_profile_edit_label_error_invalid_request_params_postal_code))
            }
            apiError.errors?.any { it.source?.field == USER_ADDRESS_FIELD_STATE } == true -> {
                CynenixApiException(application.getString(R.string.user_profile_edit_label_error_invalid_request_params_state))
            }
            else -> {
                // A code missing from errorMap, or a null code, yields null.
                errorMap[apiError.code]?.let {
                    CynenixApiException(application.getString(it))
                }
            }
        }
    }
}
