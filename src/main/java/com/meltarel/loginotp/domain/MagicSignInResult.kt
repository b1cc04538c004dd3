/*
 * Outcome of checking a sign-in code: success with a username and API credentials, or one of four
 * errors, two of which carry a message.
 */
package com.meltarel.loginotp.domain

import com.meltarel.login.ApiCredentials

sealed class MagicSignInResult {

    data class Success(
        val username: String,
        val credentials: ApiCredentials,
    ) : MagicSignInResult()

    sealed class Error : MagicSignInResult() {

        object InvalidCode : Error()
        object SessionExpired : Error()

        data class RateLimitExceeded(val message: String) : Error()

        data class InternalError(val message: String) : Error()
    }
}
