@file:JvmName("ExtensionsKt")

package com.cynenix.msp.utils

import android.app.Application

import com.cynenix.msp.R
import com.cynenix.network.errors.CynenixApiException
import com.cynenix.utils.retryWithBackoff

import io.reactivex.Observable
import io.reactivex.Single

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException
import retrofit2.Response

/**
 * Retries a [Single] if there are connection problems like a non-existing Internet connection,
 * a connection timeout or SSL handshake.
 */
fun <T> Single<T>.retryUpToThreeTimesOnConnectionProblems(): Single<T> {
    // retry(2) resubscribes at most twice after the first failure, so three attempts in total. The
    // cause is checked too, for wrapped network errors.
    return retry(2) { e ->
        listOfNotNull(e, e.cause).any {
            // A 504 gateway timeout counts as a connection problem, unlike other HTTP errors.
            it is SocketTimeoutException
                    || it is UnknownHostException
                    || it is SSLHandshakeException
                    || (it is HttpException && it.code() == 504)
        }
    }
}

/**
 * Retries an [Observable] if there are connection problems like a non-existing Internet connection,
 * a connection timeout or SSL handshake.
 */
fun <T> Observable<T>.retryUpToThreeTimesOnConnectionProblems(): Observable<T> {
    return retry(2) { e ->
        listOfNotNull(e, e.cause).any {
            it is SocketTimeoutException
                    || it is UnknownHostException
                    || it is SSLHandshakeException
                    || (it is HttpException && it.code() == 504)
        }
    }
}

/**
 * Handles server 500 internal server error responses and creates and returns a [CynenixApiException].
 * Every other result is passed through.
 */
fun <T> Single<Response<T>>.handleUnexpectedError(application: Application): Single<Response<T>> {
    // Turns a 500 response into an error signal; all other codes, including other failures, pass
    // through as values.
    return flatMap {
        if (it.code() == 500) {
            Single.error(
                CynenixApiException(
                    formatError(
                        it,
                        application
                    )
                )
            )
        } else {
            Single.just(it)
        }
    }
}

/**
 * Handles server 500 internal server error response and creates and throws a [CynenixApiException].
 * Every other result is passed through.
 */
fun <T> Response<T>.handleUnexpectedError(application: Application): Response<T> {
    // Throws instead of returning so callers in blocking or suspend code see the failure as an
    // exception.
    if (code() == 500) {
        throw CynenixApiException(formatError(this, application))
    }
    return this
}

/**
 * [handleUnexpectedError] in call form, for callers that pass the response as an argument (JVM names
 * of their own, beside the extensions').
 */
@JvmName("handleUnexpectedResponseError")
fun <T> handleUnexpectedError(response: Response<T>, application: Application): Response<T> =
    response.handleUnexpectedError(application)

@JvmName("handleUnexpectedSingleError")
fun <T> handleUnexpectedError(response: Single<Response<T>>, application: Application): Single<Response<T>> =
    response.handleUnexpectedError(application)

@JvmName("retrySingleUpToThreeTimesOnConnectionProblems")
fun <T> retryUpToThreeTimesOnConnectionProblems(single: Single<T>): Single<T> =
    single.retryUpToThreeTimesOnConnectionProblems()

fun Throwable.isConnectionProblem(): Boolean {
    return listOfNotNull(this, cause).any {
        // A RuntimeException whose message contains "EAI" is also treated as a connection problem;
        // only this check has it, not the Rx retry helpers.
        it is SocketTimeoutException
                || it is UnknownHostException
                || it is SSLHandshakeException
                || (it is RuntimeException && it.message?.contains("EAI") == true)
                || (it is HttpException && it.code() == 504)
    }
}

/**
 * Retries a block if there are connection problems like a non-existing Internet connection,
 * a connection timeout or SSL handshake.
 */
suspend fun <T> retryUpToThreeTimesOnConnectionProblems(block: suspend () -> T): T {
    // Three tries with no delay, and factor 1 keeps the delay from growing; only connection
    // problems are retried.
    return retryWithBackoff(
        times = 3,
        initialDelay = 0L,
        factor = 1,
        predicate = { e ->
            e.isConnectionProblem()
        },
        block = block
    )
}

/**
 * Handles server 500 internal server error responses and creates and returns a [CynenixApiException].
 * Every other result is passed through.
 */
fun <T> Observable<Response<T>>.handleUnexpectedError(application: Application): Observable<Response<T>> {
    return flatMap {
        if (it.code() == 500) {
            Observable.error(
                CynenixApiException(
                    formatError(
                        it,
                        application
                    )
                )
            )
        } else {
            Observable.just(it)
        }
    }
}

/**
 * The server's status message wins; otherwise the generic text is used, with the correlation id
 * appended when the header is present so the error can be matched to server logs.
 */
private fun <T> formatError(response: Response<T>, application: Application): String {
    return if (response.message().isNullOrEmpty()) {
        if (response.headers().get("X-Correlation-Id").isNullOrEmpty()) {
            application.getString(R.string.unexpected_server_error_message)
        } else {
            application.getString(R.string.unexpected_server_error_message) + " " + String.format(
                application.getString(R.string.unexpected_server_error_code),
                response.headers().get("X-Correlation-Id")
            )
        }
    } else {
        response.message()
    }
}
