package com.cynenix.user.credentials

import com.cynenix.user.LoginManager
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import retrofit2.Invocation

/**
 * Adds authentication headers to all requests which are flagged as authenticated.
 * Will automatically trigger a refresh of the authentication token if it is expired or
 * when a request returns 401 (Unauthorized).
 */
class CredentialsInterceptor(
    private val credentialsManager: CredentialsManager,
    private val api: CredentialsService,
    private val loginManager: LoginManager,
) : Interceptor {

    private val mutex = Mutex()

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        return if (!request.requiresAuthentication()) {
            chain.proceed(request)
        } else {
            // Interceptors run synchronously on an OkHttp thread, so this blocks that thread until
            // the suspend calls finish.
            runBlocking {
                when (val result = runAuthorizedRequest(chain, request)) {
                    is AuthorizedResult.Result -> result.response
                    // Only a missing or rejected session triggers a login. An abort after another
                    // caller's refresh throws without starting a second login.
                    AuthorizedResult.InvalidSession,
                    AuthorizedResult.NoSession -> {
                        loginManager.startLogin()
                        throw NotAuthenticatedException("Authenticated call failed due to missing or invalid credentials.")
                    }
                    AuthorizedResult.Abort -> {
                        throw NotAuthenticatedException("Authenticated call failed due to missing or invalid credentials.")
                    }
                }
            }
        }
    }

    private suspend fun runAuthorizedRequest(chain: Interceptor.Chain, request: Request): AuthorizedResult {
        val credentials = credentialsManager.retrieveCredentials() ?: return AuthorizedResult.NoSession

        if (credentials.areValid()) {
            val response = chain.proceed(request.withCredentials(credentials))
            if (response.hasNoAuthError()) {
                return AuthorizedResult.Result(response)
            }
            response.close()
        }

        // Reached when the credentials are near expiry or the server answered 401. A 401
        // response is closed above before the retry is sent.
        val refreshResult = refreshToken(credentials)

        // A refresh result that carries credentials is retried once with them, whether this call
        // or a previous one produced them; a second 401 is returned as is.
        return if (refreshResult.credentials != null) {
            AuthorizedResult.Result(chain.proceed(request.withCredentials(refreshResult.credentials!!)))
        } else if (refreshResult is RefreshResult.PreviousRefreshResult) {
            // another refresh already replaced the credentials and left none behind
            AuthorizedResult.Abort
        } else {
            AuthorizedResult.InvalidSession
        }
    }

    private suspend fun refreshToken(oldCredentials: MeltarelCredentials): RefreshResult {
        // The lock serializes refreshes so that concurrent 401s or expiries issue one token
        // request per stale credentials set.
        mutex.withLock {
            val currentCredentials = credentialsManager.retrieveCredentials()
            // Compared by equality: if another caller already refreshed or cleared the credentials
            // while this one waited for the lock, that result is reused instead of spending the
            // refresh token again.
            if (currentCredentials != oldCredentials) {
                return RefreshResult.PreviousRefreshResult(credentials = currentCredentials)
            }

            val response = api.token(
                grantType = "refresh_token",
                refreshToken = oldCredentials.refreshToken,
            )

            val credentials = response
                .body()
                ?.let { MeltarelCredentials.fromApiResponse(it) }

            if (response.isSuccessful && credentials != null) {
                credentialsManager.storeCredentials(credentials)
            } else {
                // Any failed or unparsable refresh logs the user out, so later calls see no stored
                // credentials.
                loginManager.logout()
            }

            return RefreshResult.NewRefreshResult(credentials = credentials)
        }
    }

    private fun Request.withCredentials(credentials: MeltarelCredentials): Request {
        // Added rather than set, so an existing Authorization header would remain alongside this
        // one.
        return newBuilder()
            .addHeader(
                name = "Authorization",
                value = "Bearer ${credentials.token}",
            )
            .build()
    }

    private fun Request.requiresAuthentication(): Boolean {
        // A request counts as authenticated through either the explicit tag or an
        // Authenticated-annotated Retrofit method.
        if (this.tag(AuthenticationRequired::class.java) != null) {
            return true
        }

        val method = this
            .tag(Invocation::class.java)
            ?.method()

        return method?.getAnnotation(Authenticated::class.java) != null
    }

    private fun MeltarelCredentials.areValid(): Boolean {
        // give the request 3 minutes extra wiggle room to make sure the session doesn't expire.
        return System.currentTimeMillis() < this.expiryTimeMillis - (60_000 * 3)
    }

    private fun Response.hasNoAuthError(): Boolean {
        return this.code != 401
    }

    private sealed class AuthorizedResult {
        data class Result(val response: Response) : AuthorizedResult()

        /**
         * No session was found or could be restored.
         */
        object NoSession : AuthorizedResult()

        /**
         * The session is no longer valid.
         */
        object InvalidSession : AuthorizedResult()

        /**
         * Something is wrong with the authentication
         */
        object Abort : AuthorizedResult()
    }

    private sealed class RefreshResult {
        abstract val credentials: MeltarelCredentials?

        data class PreviousRefreshResult(override val credentials: MeltarelCredentials?) : RefreshResult()
        data class NewRefreshResult(override val credentials: MeltarelCredentials?) : RefreshResult()
    }

    companion object {
        /**
         * Tags the request so that this interceptor adds the authentication header to it.
         */
        fun addMeltarelAuthentication(builder: Request.Builder): Request.Builder {
            // The tag is keyed by the private object's class, so only this helper can mark a
            // request.
            return builder.tag(AuthenticationRequired::class.java, AuthenticationRequired)
        }

        private object AuthenticationRequired
    }
}
