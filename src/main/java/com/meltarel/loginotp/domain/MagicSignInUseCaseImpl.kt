/*
 * Checks a sign-in code by calling the token endpoint, then maps the HTTP response to a sign-in
 * result. Network IO failures are logged and become an internal error, while any other exception
 * reaches the caller.
 */
package com.meltarel.loginotp.domain

import com.meltarel.login.ApiCredentials
import com.meltarel.loginmobimeo.api.AuthorizeService
import java.io.IOException
import retrofit2.Response
import timber.log.Timber

internal class MagicSignInUseCaseImpl(
    private val authorizeService: AuthorizeService,
) : MagicSignInUseCase {

    /**
     * The session string is sent as the scope, together with a fixed grant type and client name.
     */
    override suspend fun verifyMagicLogin(code: String, session: String): MagicSignInResult {
        return try {
            toResult(
                authorizeService.token(
                    grantType = "authorization_code",
                    code = code,
                    client = "magic-login",
                    scope = session
                )
            )
        } catch (ex: IOException) {
            Timber.e(ex, "An error occurred when calling the token endpoint.")
            MagicSignInResult.Error.InternalError(
                ex.message
                    ?: "An exception was thrown during the network call."
            )
        }
    }

    /**
     * Cases are tried in order: a 2xx with a body succeeds, and a 2xx without one is an internal
     * error. After that, 400, 403 and 429 map to their own errors, and any other code, such as
     * 404, falls through to the generic internal error.
     */
    private fun toResult(response: Response<ApiCredentials>): MagicSignInResult {
        val responseBody = response.body()
        return when {
            // The username is always empty here; only the credentials come from the response.
            response.isSuccessful && responseBody != null ->
                MagicSignInResult.Success(
                    "",
                    responseBody,
                )
            response.isSuccessful ->
                MagicSignInResult.Error.InternalError("No tokens returned in call to token endpoint!")
            response.code() == 400 ->
                MagicSignInResult.Error.SessionExpired
            response.code() == 403 ->
                MagicSignInResult.Error.InvalidCode
            response.code() == 429 ->
                MagicSignInResult.Error.RateLimitExceeded("Rate limit exceeded.")
            else -> MagicSignInResult.Error.InternalError("Something went wrong!")
        }
    }

    companion object
}
