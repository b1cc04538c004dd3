/*
 * Contract for holding one current booking: a flow of it, where null means none, plus calls to
 * store or clear it.
 */
package com.cynenix.carsharing.io.persistance

import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY

import com.cynenix.carsharing.io.model.response.BookingResponse

import kotlinx.coroutines.flow.Flow

@RestrictTo(LIBRARY)
interface Storage {
    val booking: Flow<BookingResponse?>
    fun saveBooking(bookingResponse: BookingResponse)
    fun resetBooking()
}
