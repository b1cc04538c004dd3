package com.cynenix.scootersharing.screen

/**
 * Model for handling UI Updates.
 */
internal sealed class BookingUiModel {

    data class Error(val throwable: Throwable) : BookingUiModel()

    /**
     * The response may be null when a successful call has no body.
     */
    data class Success<T>(val response: T) : BookingUiModel()
}
