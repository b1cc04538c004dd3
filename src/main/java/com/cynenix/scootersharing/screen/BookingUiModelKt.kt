@file:JvmName("BookingUiModelKt")

package com.cynenix.scootersharing.screen

import retrofit2.Response

/**
 * Creates a specific model based on the response from the server.
 */
internal fun <T> Response<T>.createStateFromResponse(): BookingUiModel =
    if (isSuccessful) {
        // A successful response with an empty body still counts as success, holding null.
        BookingUiModel.Success(body())
    } else {
        // The error carries only the HTTP status message, not the error body or status code.
        BookingUiModel.Error(Throwable(message()))
    }
