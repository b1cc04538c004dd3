/*
 * Runs a two-step PKCE sign-in against AuthorizeService and keeps the state between the steps in a
 * KeyValueStore. authorize creates a PKCE pair and sends the challenge with the phone number or
 * email. On success it stores the session, code verifier, user id and id type. verifyCode later
 * reads these back, trades the code and verifier for ApiCredentials, and clears the store on
 * success. getCurrentUser caches the user id in memory and reloads it from the store under a
 * mutex, and failures come back as result values, though exceptions other than IOException
 * propagate.
 */
package com.meltarel.loginmobimeo.domain

import com.meltarel.login.ApiCredentials
import com.meltarel.loginmobimeo.api.AuthorizeService
import com.meltarel.loginmobimeo.api.errors.ProfileInvalidException
import com.cynenix.keyvaluestore.KeyValueStore
import com.cynenix.network.errors.CynenixApiException
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingleOrNull
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import retrofit2.Response
import timber.log.Timber
import java.io.IOException

internal class SignInUseCaseImpl(
    private val authorizeService: AuthorizeService,
    private val localStore: KeyValueStore,
    private val pkceGenerator: PKCEGenerator
) : SignInUseCase {

    /**
     * In-memory cache of the signed-in user; it is only written while the mutex is held, but it is
     * read without the lock as a fast path.
     */
    private var userId: UserId? = null
    private val mutex = Mutex()

    override suspend fun getCurrentUser(): UserId? {
        // Double-checked read: the outer check skips locking, and the inner check stops a
        // coroutine that waited on the lock from reloading a user that another coroutine already
        // cached.
        return userId ?: mutex.withLock {
            if (userId != null) return userId

            val user = localStore.getString(KEY_USER).awaitSingleOrNull() ?: return null

            // The stored type is the class simple name written by authorize; any other or missing
            // value, such as that of an OAuth id, leaves the cache null, so null is returned even
            // though a user string exists.
            when (localStore.getString(KEY_USER_ID_TYPE).awaitSingleOrNull()) {
                UserId.PhoneNumber::class.simpleName -> userId = UserId.PhoneNumber(user)
                UserId.Email::class.simpleName -> userId = UserId.Email(user)
            }
            userId
        }
    }

    override suspend fun authorize(userId: UserId): AuthorizeResult {
        // A fresh pair is made for each attempt; only the challenge goes out now, and the verifier
        // is kept for verifyCode.
        val pkce = pkceGenerator.generate()

        try {
            val response =
                authorizeService.authorize(
                    responseType = getResponseType(userId),
                    phone = (userId as? UserId.PhoneNumber)?.id,
                    email = (userId as? UserId.Email)?.id,
                    codeChallenge = pkce.codeChallenge,
                    codeChallengeMethod = pkce.codeChallengeMethod
                )

            val authorizeResponse = response.body()
            return if (response.isSuccessful && authorizeResponse != null) {
                // verifyCode needs both values and returns SessionExpired if either is missing.
                localStore.put(KEY_SESSION, authorizeResponse.session).await()
                localStore.put(KEY_CODE_VERIFIER, pkce.codeVerifier).await()

                // Taking the same lock as getCurrentUser keeps its store reload from seeing the
                // new user without the new type.
                mutex.withLock {
                    localStore.put(KEY_USER, userId.id).await()
                    this.userId = userId

                    localStore.put(KEY_USER_ID_TYPE, userId::class.java.simpleName).await()
                }

                // A returned url yields Redirection; without one the caller just waits for the
                // code.
                when (val url = authorizeResponse.url) {
                    null -> AuthorizeResult.AwaitingVerification.Awaiting
                    else -> AuthorizeResult.AwaitingVerification.Redirection(url)
                }
            } else if (response.isSuccessful) {
                Timber.e("Login failed: no session returned in call to authorize.")
                AuthorizeResult.Error.InternalError("No session returned in authorize result!")
            } else if (response.code() == 429) {
                AuthorizeResult.Error.RateLimitExceeded("Rate limit exceeded.")
            } else {
                Timber.e("Login failed due to unknown error: $response")
                AuthorizeResult.Error.InternalError("Something went wrong!")
            }
        } catch (e: IOException) {
            Timber.e(e, "An error occurred during the network call to authorize.")
            return AuthorizeResult.Error.InternalError(
                e.message ?: "An exception was thrown during the network call."
            )
        }
    }

    override suspend fun verifyCode(
        code: String,
        state: String?,
        userRequired: Boolean
    ): VerificationResult {
        val session = localStore.getString(KEY_SESSION).awaitSingleOrNull()
        val codeVerifier = localStore.getString(KEY_CODE_VERIFIER).awaitSingleOrNull()
        val username = getCurrentUser()?.id

        // With userRequired false, a missing stored user does not block verification.
        if (session == null || codeVerifier == null || (userRequired && username == null)) {
            return VerificationResult.Error.SessionExpired
        }

        return try {
            val response =
                authorizeService.token(
                    grantType = GRANT_TYPE,
                    code = code,
                    codeVerifier = codeVerifier,
                    session = session,
                    state = state,
                )

            // In that case Success carries an empty username. Clearing the store removes the
            // session and verifier, so repeating verifyCode afterwards returns SessionExpired.
            response.toResult(username = username ?: "").also {
                if (it is VerificationResult.Success) {
                    localStore.clear().await()
                }
            }
        } catch (e: IOException) {
            // CynenixApiException is matched inside the IOException catch, so it must be a subtype
            // of IOException to reach here.
            if (e is CynenixApiException) {
                e.toResult()
            } else {
                VerificationResult.Error.InternalError(
                    e.message ?: "An exception was thrown during the network call."
                )
            }
        }
    }

    /**
     * Handles a response that came back without an exception, so the API error mapping below does
     * not see these status codes.
     */
    private fun Response<ApiCredentials>.toResult(username: String): VerificationResult {
        val credentials = body()

        return if (isSuccessful && credentials != null) {
            VerificationResult.Success(
                username = username,
                credentials = credentials
            )
        } else if (isSuccessful) {
            VerificationResult.Error.InternalError("No tokens returned in call to token endpoint!")
        } else {
            VerificationResult.Error.InternalError("Something went wrong!")
        }
    }

    private fun CynenixApiException.toResult(): VerificationResult {
        return when (statusCode) {
            400 -> VerificationResult.Error.SessionExpired
            403 -> VerificationResult.Error.InvalidCode
            404 -> VerificationResult.Error.InternalError("User not found error returned from the server!")
            406 -> {
                // For example, a 406 ProfileInvalidException with fields {email} gives
                // ProfileDataInvalid({email}); a plain 406, or one with an empty set, gives
                // InternalError.
                val fields = (this as? ProfileInvalidException)?.invalidFields ?: emptySet()
                if (fields.isNotEmpty()) {
                    VerificationResult.Error.ProfileDataInvalid(fields)
                } else {
                    VerificationResult.Error.InternalError("Something went wrong!")
                }
            }
            409 -> VerificationResult.Error.UserRequestedDeletion
            429 -> VerificationResult.Error.RateLimitExceeded("Rate limit exceeded.")
            else -> VerificationResult.Error.InternalError("Something went wrong!")
        }
    }

    /**
     * OAuth ids send their own name as the response type.
     */
    private fun getResponseType(userId: UserId): String = when (userId) {
        is UserId.PhoneNumber -> "sms_code"
        is UserId.Email -> "email_code"
        is UserId.OAuth -> userId.name
    }

    companion object {
        private const val GRANT_TYPE = "authorization_code"
        /**
         * KEY_USER and KEY_USER_ID_TYPE are written together because getCurrentUser needs both to
         * rebuild the user.
         */
        private const val KEY_USER = "USER"
        private const val KEY_USER_ID_TYPE = "USER_ID_TYPE"
        private const val KEY_SESSION = "SESSION"
        private const val KEY_CODE_VERIFIER = "CODE_VERIFIER"
    }
}
