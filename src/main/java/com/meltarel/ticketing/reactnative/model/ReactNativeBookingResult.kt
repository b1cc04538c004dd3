/*
 * Represents a booking outcome as either the single shared Success object or a Failure value
 * carrying code, message and error.
 */
package com.meltarel.ticketing.reactnative.model

sealed class ReactNativeBookingResult {

    object Success : ReactNativeBookingResult()

    data class Failure(
        val code: String = "ERROR_HANDLED",
        val message: String = "",
        val error: Throwable = Exception()
    ) : ReactNativeBookingResult()

    companion object
}
