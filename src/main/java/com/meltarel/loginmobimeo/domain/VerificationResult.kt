/*
 * Outcome of verifying a code: a username with API credentials, or one of several errors.
 * ProfileDataInvalid carries the rejected field names.
 */
package com.meltarel.loginmobimeo.domain

import com.meltarel.login.ApiCredentials

sealed class VerificationResult {

    data class Success(
        val username: String,
        val credentials: ApiCredentials
    ) : VerificationResult()

    sealed class Error : VerificationResult() {
        object UserRequestedDeletion : Error()
        object InvalidCode : Error()
        data class ProfileDataInvalid(
            val fields: Set<String>
        ) : Error()

        object SessionExpired : Error()
        data class RateLimitExceeded(
            private val message: String
        ) : Error()

        data class InternalError(
            private val message: String
        ) : Error()
    }
}
