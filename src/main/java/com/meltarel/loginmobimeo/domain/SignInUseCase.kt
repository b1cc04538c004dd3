/*
 * Sign-in contract: start authorization for a user, turn a received code into a
 * VerificationResult, and read the current user, which may be null.
 */
package com.meltarel.loginmobimeo.domain

interface SignInUseCase {
    suspend fun authorize(
        userId: UserId
    ): AuthorizeResult

    suspend fun verifyCode(
        code: String,
        state: String? = null,
        userRequired: Boolean = true,

        ): VerificationResult

    suspend fun getCurrentUser(): UserId?
}
