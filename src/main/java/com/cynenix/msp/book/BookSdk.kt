package com.cynenix.msp.book

import io.reactivex.Observable

/**
 * SDK for handling MSP booking integration
 */
interface BookSdk {

    /**
     * Returns a stream of Active Bookings
     */
    val bookings: Observable<BookItemOrErrorResponse>
}
