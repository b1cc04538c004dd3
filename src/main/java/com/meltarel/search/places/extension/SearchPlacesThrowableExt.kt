/*
 * Helpers that sort network failures into categories by exception type or by HTTP status code.
 */
package com.meltarel.search.places.extension

import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

import javax.net.ssl.SSLHandshakeException

import retrofit2.HttpException

fun Throwable.isNoInternetConnection() = this is SSLHandshakeException || this is UnknownHostException || this is SocketException

/**
 * `&&` binds tighter than `||`, so the 408 check applies only to HttpException.
 */
fun Throwable.isTimeout() = this is TimeoutException || this is SocketTimeoutException || this is HttpException && code() == 408

/**
 * Matches by the first digit, so 404 matches; a 408 also counts as a timeout above.
 */
fun Throwable.isClientErrorResponse() = this is HttpException && code().toString().startsWith(
        "4"
)

fun Throwable.isServerErrorResponse() = this is HttpException && code().toString().startsWith(
        "5"
)
