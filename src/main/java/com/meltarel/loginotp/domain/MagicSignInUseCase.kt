/*
 * Contract for checking a sign-in code together with its session.
 */
package com.meltarel.loginotp.domain

interface MagicSignInUseCase {
    suspend fun verifyMagicLogin(code: String, session: String): MagicSignInResult
}
