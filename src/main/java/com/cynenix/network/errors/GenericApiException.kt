package com.cynenix.network.errors

import androidx.annotation.Keep

@Keep
class GenericApiException(
        val statusCode: Int,
        error: Any
) : CynenixException() {
    val errorObject: Any = error

    /** The error body when it is an [APIError], as the booking errors are. */
    @get:JvmName("errorBody")
    val error: APIError? get() = errorObject as? APIError

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getError(): T = errorObject as T
}
