/*
 * Closed set of outcomes returned by authorize: waiting for verification, either plainly or by
 * following a redirect URL, or an error for rate limiting or an internal failure.
 */
package com.meltarel.loginmobimeo.domain

sealed class AuthorizeResult {

    sealed class AwaitingVerification : AuthorizeResult() {
        object Awaiting : AwaitingVerification()
        data class Redirection(
            val url: String
        ) : AwaitingVerification()
    }
    sealed class Error : AuthorizeResult() {
        data class RateLimitExceeded(
            val message: String
        ) : Error()
        data class InternalError(
            val message: String?
        ) : Error()
    }
}
