/*
 * Immutable snapshot of the verification screen that the view model replaces through copy; the
 * defaults give an empty, error-free, idle screen.
 */
package com.meltarel.loginotp.ui

import com.meltarel.loginmobimeo.domain.UserId

data class VerificationViewState(
    val userId: UserId = UserId.PhoneNumber(""),
    val code: String = "",
    val isCodeValid: Boolean = false,
    val verificationError: VerificationViewStateError = VerificationViewStateError.NONE,
    val isLoading: Boolean = false
) {
    enum class VerificationViewStateError {
        NONE,
        INVALID_FORMAT,
        INVALID_CODE,
        EXPIRED_CODE
    }
}
