/*
 * Serializable error kinds for user id entry: rate limited or request failed.
 */
package com.meltarel.loginotp.ui

import java.io.Serializable

sealed class UserIdEntryError : Serializable {
    object RateLimitError : UserIdEntryError()
    object RequestFailedError : UserIdEntryError()
}
