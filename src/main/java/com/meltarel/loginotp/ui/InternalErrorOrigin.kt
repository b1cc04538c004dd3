/*
 * Serializable marker for which step raised an internal error: verification or resend.
 */
package com.meltarel.loginotp.ui

import java.io.Serializable

sealed class InternalErrorOrigin : Serializable {
    object Verification : InternalErrorOrigin()
    object ResendCode : InternalErrorOrigin()
}
