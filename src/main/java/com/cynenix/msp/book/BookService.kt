/*
 * Retrofit API that fetches the current active bookings with one authenticated GET, emitted as an
 * RxJava Single.
 */
package com.cynenix.msp.book

import com.cynenix.msp.book.active.ActiveBookingResponse
import com.cynenix.user.credentials.Authenticated
import io.reactivex.Single
import retrofit2.http.GET

interface BookService {

    @GET("bookings/public/v1/current")
    @Authenticated
    fun getBookings(): Single<ActiveBookingResponse>
}
