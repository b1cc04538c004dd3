/*
 * Lists the verification failures events can carry, Serializable so they can be stored or passed
 * as serialized values.
 */
package com.meltarel.loginotp.ui

import java.io.Serializable

sealed class VerificationError : Serializable {
    object RateLimitExceededError : VerificationError()
    object SessionExpiredError : VerificationError()
    object UserRequestedDeletion : VerificationError()
    class InternalError(val origin: InternalErrorOrigin) : VerificationError()
}
