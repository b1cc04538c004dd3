package com.cynenix.network.errors

import androidx.annotation.Keep

@Keep
class GenericApiException(
        val statusCode: Int,
        error: Any
) : CynenixException() {
    val errorObject: Any = error

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getError(): T = errorObject as T
}
