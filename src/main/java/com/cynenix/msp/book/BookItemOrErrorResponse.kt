package com.cynenix.msp.book

import com.cynenix.msp.book.model.BookItemOrError

/**
 * Tells cached bookings apart from bookings returned by the server
 */
sealed class BookItemOrErrorResponse {
    /**
     * Both cases carry the same list shape, so consumers can read bookings without matching on the
     * source.
     */
    abstract val bookings: List<BookItemOrError>

    data class FromCache(override val bookings: List<BookItemOrError>) : BookItemOrErrorResponse()
    data class FromServer(override val bookings: List<BookItemOrError>) : BookItemOrErrorResponse()
}
